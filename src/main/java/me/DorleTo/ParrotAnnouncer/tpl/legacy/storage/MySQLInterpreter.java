/*
 * Stores rows of string values in one MySQL table whose column names come from the columns array.
 * The constructor copies the credentials, then creates the table if needed. Every operation opens
 * its own JDBC connection through getConnection and closes it afterwards. Filters are Equalization
 * lists: addWhere turns them into "column = ?" clauses and whereValues supplies the values in the
 * same order for bind. Reads rethrow SQL errors as IllegalStateException, while writes and deletes
 * only print them.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;

public class MySQLInterpreter implements Interpreter {

    private MySQL settings;
    private String[] columns;

    private String host;
    private String port;
    private String database;
    private String username;
    private String password;
    private String tableName;

    public MySQLInterpreter(MySQL settings, String[] columns){
        this.settings = settings;
        this.columns = columns;

        MySQLSettings mySQLCredentials = settings.getCredentials();
        this.host = mySQLCredentials.getHost();
        this.port = mySQLCredentials.getPort();
        this.database = mySQLCredentials.getDatabase();
        this.username = mySQLCredentials.getUsername();
        this.password = mySQLCredentials.getPassword();
        
        this.tableName = settings.getTableName();

        // The table must exist before any read or write, so it is created during construction.
        createTable();
    }

    private void createTable(){
        ArrayList<String> columnList = new ArrayList<>();

        for(String column : columns){
            // Every column gets the same SQL type taken from settings.getDataObject().
            columnList.add(column + " " + settings.getDataObject());
        }

        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (" + String.join(", ", columnList) + ");";

        update(sql);
    }

    private HashMap<String, String> convert(Map.Entry<String, String>[] entries){
        HashMap<String, String> map = new HashMap<>();

        for(Map.Entry<String, String> entry : entries){
            map.put(entry.getKey(), entry.getValue());
        }

        return map;
    }

    @Override
    public void add(String[] data) {
        // Column names come from the columns array, but the number of "?" comes from data.length.
        // If the counts differ, the statement fails and update only prints the error.
        String sql = "INSERT INTO " + tableName + " (" + String.join(", ", columns) + ") VALUES (" + String.join(", ", Collections.nCopies(data.length, "?")) +  ");";
        update(sql, data);
    }

    @Override
    public ArrayList<String[]> getAll() {
        return get("SELECT * FROM " + tableName + ";");
    }

    @Override
    public ArrayList<String[]> getWhere(ArrayList<Equalization> equalizations) {
        String sql = "SELECT * FROM " + tableName;
        sql = addWhere(sql, equalizations);
        return get(sql, whereValues(equalizations));
    }

    private ArrayList<String[]> get(String query, String... params){
        ArrayList<String[]> data = new ArrayList<>();
        try (Connection connection = getConnection();
             PreparedStatement preparedStatement = connection.prepareStatement(query)) {
            bind(preparedStatement, params);
            ResultSet rs = preparedStatement.executeQuery();
            while (rs.next()) {
                ArrayList<String> values = new ArrayList<>();

                // Values are read by position 1 to columns.length from SELECT *. This matches the
                // columns array only while the table's columns are in the order createTable gave
                // them.
                for(int i = 1; i <= columns.length; i++){
                    values.add(rs.getString(i));
                }

                data.add(values.toArray(new String[values.size()]));
            }
            rs.close();
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read " + tableName, e);
        }

        return data;
    }

    @Override
    public void deleteAll() {
        String sql = "DELETE FROM " + tableName + " WHERE 1;";
        update(sql);
    }

    @Override
    public void deleteWhere(ArrayList<Equalization> equalizations) {
        String sql = "DELETE FROM " + tableName;
        sql = addWhere(sql, equalizations);
        update(sql, whereValues(equalizations));
    }

    @Override
    public void deleteExact(String[] data) {
        ArrayList<Equalization> equalizations = new ArrayList<>();

        int i = 0;
        // A data array shorter than columns throws ArrayIndexOutOfBoundsException. The filter
        // matches only rows whose every column equals the value at the same index.
        for(String column : columns){
            String value = data[i];
            equalizations.add(new Equalization(column, value));
            i++;
        }

        String sql = "DELETE FROM " + tableName;
        sql = addWhere(sql, equalizations);
        update(sql, whereValues(equalizations));
    }


    private void update(String qry, String... params){
        try (Connection connection = getConnection();
             PreparedStatement p = connection.prepareStatement(qry)) {
            bind(p, params);
            p.execute();
        } catch (SQLException e) {
            // Failures are printed and not rethrown, so callers of add and delete cannot tell that
            // nothing changed.
            e.printStackTrace();
        }
    }

    // Values are bound as text, null included as "null" like the former inline form
    private void bind(PreparedStatement statement, String... params) throws SQLException {
        for(int i = 0; i < params.length; i++){
            statement.setString(i + 1, String.valueOf(params[i]));
        }
    }

    private Connection getConnection() throws SQLException {
        // SSL is turned off and text is exchanged as UTF-8.
        String connectString = "jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=false&characterEncoding=utf-8";
        return DriverManager.getConnection(connectString, username, password);
    }

    public String addToMySQL(String query, ArrayList<Equalization> equalList){
        String sql = query + " WHERE ";

        ArrayList<String> equalisations = new ArrayList<>();

        for(Equalization all : equalList){
            equalisations.add(all.getColumn() + " = '" + all.getValue() + "'");
        }

        if(equalisations.isEmpty()){
            sql += " 1;";
        }

        sql += String.join(" AND ", equalisations);

        return sql;
    }

    /**
     * For columns name and uuid this gives "... WHERE name = ? AND uuid = ?". An empty list gives
     * "... WHERE  1;", which matches every row, so getWhere returns everything and deleteWhere
     * deletes everything.
     */
    private String addWhere(String query, ArrayList<Equalization> equalList){
        String sql = query + " WHERE ";

        ArrayList<String> equalisations = new ArrayList<>();

        for(Equalization all : equalList){
            equalisations.add(all.getColumn() + " = ?");
        }

        if(equalisations.isEmpty()){
            sql += " 1;";
        }

        sql += String.join(" AND ", equalisations);

        return sql;
    }

    /**
     * The values keep list order so that each one binds to the "?" built for the same
     * Equalization.
     */
    private String[] whereValues(ArrayList<Equalization> equalList){
        String[] values = new String[equalList.size()];

        for(int i = 0; i < values.length; i++){
            values[i] = equalList.get(i).getValue();
        }

        return values;
    }
}
