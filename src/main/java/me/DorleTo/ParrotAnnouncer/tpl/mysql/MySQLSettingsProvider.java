/*
 * Implemented by anything that can read and save MySQL settings.
 */
package me.DorleTo.ParrotAnnouncer.tpl.mysql;

public interface MySQLSettingsProvider {

    MySQLSettings getMySQLSettings();

    void saveMySQLSettings(MySQLSettings settings);
}
