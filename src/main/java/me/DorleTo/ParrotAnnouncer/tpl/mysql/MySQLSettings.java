/*
 * Connection details for a MySQL database, kept as text. They can be turned into a string map and
 * back for the config, and used to open or test a JDBC connection.
 */
package me.DorleTo.ParrotAnnouncer.tpl.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

public class MySQLSettings {

    private String host;
    /**
     * The port is text and goes into the URL unparsed.
     */
    private String port;
    private String database;
    private String username;
    private String password;

    public MySQLSettings(String host, String port, String database, String username, String password) {
        this.host = host;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getDatabase() {
        return database;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public HashMap<String, String> serialize() {
        HashMap<String, String> map = new HashMap<>();
        map.put("host", host);
        map.put("port", port);
        map.put("database", database);
        map.put("username", username);
        map.put("password", password);
        return map;
    }

    public static MySQLSettings deserialize(HashMap<String, String> map) {
        // Missing keys become null fields.
        return new MySQLSettings(map.get("host"), map.get("port"), map.get("database"), map.get("username"), map.get("password"));
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=false&characterEncoding=utf-8", username, password);
    }

    public boolean testConnection() {
        try (Connection connection = getConnection()) {
            // Waits up to 5 seconds for validity. Any SQLException, including a failed connect,
            // gives false, and the connection is closed either way.
            return connection.isValid(5);
        } catch (SQLException e) {
            return false;
        }
    }
}
