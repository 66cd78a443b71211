/*
 * Holds one text line that belongs to a message, identified by its own id and the owning message's
 * id, and renders it for chat. Each setter writes the change straight back through the shared
 * storage's line store, so edits persist without a separate save call. Rendering runs the raw text
 * through Tools.c, then through PlaceholderAPI for a given player, then applies optional
 * centering.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;
import me.DorleTo.ParrotAnnouncer.PlaceholderAPIHook;
import me.DorleTo.ParrotAnnouncer.tpl.Tools;
import me.DorleTo.ParrotAnnouncer.tpl.visual.CharacterSequence;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Line {

    private AnnouncerStorage storage;
    private int id, messageId;
    private String message;
    private boolean centered;

    public Line(AnnouncerStorage storage, int id, int messageId, String message, boolean centered){
        this.storage = storage;
        this.id = id;
        this.messageId = messageId;
        this.message = message;
        this.centered = centered;
    }

    public int getId(){
        return id;
    }

    public int getMessageId(){
        return messageId;
    }

    public String getMessage(){
        return message;
    }

    public void setMessage(String message){
        this.message = message;
        save();
    }

    public boolean isCentered(){
        return centered;
    }

    public void setCentered(boolean centered){
        this.centered = centered;
        save();
    }

    /**
     * Renders without a player, so placeholders are never substituted on this path.
     */
    public String getPrintableText(){
        return getPrintableText(null);
    }

    public String getPrintableText(Player p){
        String message = Tools.c(this.message);

        // Placeholders need a player to resolve against, and they are applied only while the
        // PlaceholderAPI plugin is enabled.
        if(p != null && Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")){
            message = PlaceholderAPIHook.setPlaceholders(p, message);
        }

        if(isCentered()) {
            // Centering runs after placeholder substitution, so the text that gets aligned is the
            // text the player actually receives; the value 154 is passed as a fixed argument.
            CharacterSequence sequence = new CharacterSequence(message);
            return sequence.getAlignedString(154, CharacterSequence.AlignmentPosition.CENTER);
        }

        return message;
    }

    public void save(){
        storage.getLineStorage().save(this);
    }

    public void remove(){
        storage.getLineStorage().delete(this);
    }

}
