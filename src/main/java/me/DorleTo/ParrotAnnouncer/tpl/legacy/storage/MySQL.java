/*
 * Save method describing a MySQL target: its connection settings, its table name and its column
 * type text.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;

public class MySQL implements SaveMethod {

    private MySQLSettings credentials;
    private String tableName;
    private String dataObject;

    public MySQL(MySQLSettings credentials, String tableName, String dataObject){
        this.credentials = credentials;
        this.tableName = tableName;
        this.dataObject = dataObject;
    }

    public MySQLSettings getCredentials() {
        return credentials;
    }

    public String getTableName() {
        return tableName;
    }

    // The SQL type of every column, e.g. VARCHAR(255)
    public String getDataObject() {
        return dataObject;
    }
}
