/*
 * Kinds of system storage; flat file is the only one.
 */
package me.DorleTo.ParrotAnnouncer.base.systemStorage;

public enum StorageType {
    FLATFILE
}
