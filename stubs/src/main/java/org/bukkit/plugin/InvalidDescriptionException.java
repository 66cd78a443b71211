// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
