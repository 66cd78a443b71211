/*
 * Shows text in a player's action bar through the Spigot API, with TextComponent.fromLegacyText
 * turning legacy § colour codes into chat components.
 */
package me.DorleTo.ParrotAnnouncer.tpl.titleAndActionbar;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBar {

    public ActionBar(TechClass tc){
    }

    public void sendActionBar(Player p, String message){
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
