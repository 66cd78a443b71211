// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.entity;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.bukkit.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class Player extends HumanEntity {
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final BiConsumer<Player, String> output;
    private final Spigot spigot = new Spigot();

    public Player(String name, Location location, BiConsumer<Player, String> output) {
        super(name, location);
        this.output = output;
    }

    private void receive(String line) {
        received.add(line);
        output.accept(this, line);
    }

    public void sendMessage(String message) {
        for (String line : String.valueOf(message).split("\n", -1)) {
            receive("CHAT " + line);
        }
    }

    public boolean hasPermission(String permission) {
        // Checks only explicitly added names, with "*" granting all; Bukkit has no such wildcard
        // and also applies op status and permission defaults.
        return permissions.contains(permission) || permissions.contains("*");
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("SOUND " + sound.name());
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        receive("TITLE " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    public void resetTitle() {
        receive("CLEARTITLE");
    }

    /**
     * Does nothing here, whereas Bukkit resends the inventory contents to the client.
     */
    public void updateInventory() {
    }

    public Spigot spigot() {
        return spigot;
    }

    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                // Every command not cancelled by a listener is treated as unknown; a real server
                // first dispatches it to registered commands.
                sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage("<" + getName() + "> " + message));
        }
    }

    public List<String> getReceived() {
        return List.copyOf(received);
    }

    private List<String> linesOf(String kind) {
        return received.stream().filter(line -> line.startsWith(kind + " ")).map(line -> line.substring(kind.length() + 1)).toList();
    }

    public List<String> getMessages() {
        return linesOf("CHAT");
    }

    public List<String> getTitles() {
        return linesOf("TITLE");
    }

    public List<String> getActionBars() {
        return linesOf("ACTIONBAR");
    }

    public List<Sound> getSounds() {
        return linesOf("SOUND").stream().map(Sound::valueOf).toList();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            if (type == ChatMessageType.ACTION_BAR) {
                receive("ACTIONBAR " + BaseComponent.toLegacyText(components));
            } else {
                Player.this.sendMessage(BaseComponent.toLegacyText(components));
            }
        }
    }
}
