/*
 * Hands one value of type T to run, so results can return to callers.
 */
package me.DorleTo.ParrotAnnouncer.tpl;

public interface Callback<T> {
    void run(T t);
}
