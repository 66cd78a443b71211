/*
 * Stores one storage's objects in a single SQL table of key and JSON text, opening a new
 * connection from MySQLSettings for every statement. The constructor creates the table if it is
 * missing. save and delete go through update, which turns an SQLException into an
 * IllegalStateException. loadAll reports a read failure by returning null instead, which
 * DynamicStorage treats as "keep the cache".
 */
package me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;

import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;

// All objects of one storage in one table: one row a key, the object as JSON
public class MySQLImplementation implements StorageImplementation {

    private MySQLSettings settings;
    private String tableName;

    public MySQLImplementation(MySQLSettings settings, String tableName){
        this.settings = settings;
        this.tableName = tableName;

        // A server that cannot be reached at start leaves the storage empty
        try {
            // id is the primary key, which lets REPLACE INTO in save overwrite the row of an
            // existing key instead of adding a second one.
            update("CREATE TABLE IF NOT EXISTS " + tableName + " (id VARCHAR(64) PRIMARY KEY, data TEXT NOT NULL)");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<StoredObject> loadAll() {
        List<StoredObject> all = new ArrayList<>();

        // Connection, statement and result set are all closed by try-with-resources, even when
        // reading a row fails.
        try (Connection connection = settings.getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT id, data FROM " + tableName);
             ResultSet rs = statement.executeQuery()) {
            while (rs.next())
                all.add(new StoredObject(rs.getString(1), JsonParser.parseString(rs.getString(2)).getAsJsonObject()));
        } catch (SQLException e) {
            e.printStackTrace();
            // Returning null, not an empty list, is what keeps a cache from being emptied when the
            // database cannot be reached.
            return null;
        }

        return all;
    }

    @Override
    public void save(StoredObject storedObject) {
        // REPLACE INTO inserts a new key and overwrites an existing one, so save works for both
        // new and changed objects.
        update("REPLACE INTO " + tableName + " (id, data) VALUES (?, ?)", storedObject.getKey(), storedObject.getJsonObject().toString());
    }

    @Override
    public void delete(String key) {
        update("DELETE FROM " + tableName + " WHERE id = ?", key);
    }

    private void update(String sql, String... params){
        try (Connection connection = settings.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            // JDBC parameters are numbered from 1, so params[0] binds the first "?".
            for(int i = 0; i < params.length; i++)
                statement.setString(i + 1, params[i]);
            statement.execute();
        } catch (SQLException e) {
            // The table name is kept in the message so the failing storage can be told apart.
            throw new IllegalStateException("Cannot write to " + tableName, e);
        }
    }
}
