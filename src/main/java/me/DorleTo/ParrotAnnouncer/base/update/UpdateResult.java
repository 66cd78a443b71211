/*
 * Outcome of SpigotMC.update: COMPLETED after the new jar is written, otherwise FAILED.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

public enum UpdateResult {
    COMPLETED, FAILED;
}
