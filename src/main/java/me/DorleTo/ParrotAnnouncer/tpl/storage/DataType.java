/*
 * Column types a DataColumn can carry, named after SQL types.
 */
package me.DorleTo.ParrotAnnouncer.tpl.storage;

public enum DataType {
    TINYINT, INT, BIGINT, VARCHAR
}
