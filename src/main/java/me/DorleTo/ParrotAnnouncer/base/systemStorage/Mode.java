package me.DorleTo.ParrotAnnouncer.base.systemStorage;

public enum Mode {
    // Only this plugin's System folder
    LOCAL,
    // The storage shared by all plugins of the server, falling back to the local one
    GLOBAL_PREFERRED
}
