/*
 * Keeps one player in a title-based prompt until a chat line or command is accepted by the
 * subclass's result method. The constructor opens the dialog at once, which shows the titles and
 * registers this object as a listener. Each answer closes the dialog by unregistering it, and a
 * rejected answer reopens it. While the dialog is registered, its action bar text is refreshed on
 * each one-second update event.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.dialog;

import me.DorleTo.ParrotAnnouncer.tpl.Placeholders;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.task.UpdateEvent;
import me.DorleTo.ParrotAnnouncer.tpl.task.UpdateTime;
import me.DorleTo.ParrotAnnouncer.tpl.titleAndActionbar.ActionBar;
import me.DorleTo.ParrotAnnouncer.tpl.titleAndActionbar.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public abstract class LegacyDialog implements Listener {

    private Player p;
    private TechClass tc;
    private DialogSettings dialogSettings;
    private ActionBar actionBar;

    public LegacyDialog(Player p, TechClass tc, DialogSettings dialogSettings){
        this.p = p;
        this.tc = tc;
        this.dialogSettings = dialogSettings;
        this.actionBar = new ActionBar(tc);

        open();
    }

    /**
     * LOWEST priority lets this handler cancel the chat before later listeners see the event. The
     * event's other work then moves to the main thread.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void chat(AsyncPlayerChatEvent e){
        if(!e.getPlayer().equals(p)){
            return;
        }

        e.setCancelled(true);

        // Chat comes in off the server thread
        Bukkit.getScheduler().runTask(tc.getPlugin(), () -> {
            if(e.getMessage().equalsIgnoreCase("close")){
                e.getPlayer().sendMessage(tc.getPrefix() + "§7You §cclosed §7this dialog");
                close();
                return ;
            }

            // The dialog closes before result runs, so result starts with no titles and no
            // listener, and reopening re-registers only when result returns false.
            close();

            if(!result(e.getMessage())){
                open();
            }
        });
    }


    @EventHandler
    public void leave(PlayerQuitEvent e){
        if(e.getPlayer().equals(p)){
            close();
        }
    }


    @EventHandler
    public void actionBar(UpdateEvent e){
        // Only one-second ticks refresh the bar, and an empty template sends nothing.
        if(e.getUpdateTime() != UpdateTime.SEC){
            return;
        }

        if(!dialogSettings.getActionBar().isEmpty()){
            actionBar.sendActionBar(p, placeholders().apply(dialogSettings.getActionBar()));
        }
    }


    @EventHandler
    public void blockCommand(PlayerCommandPreprocessEvent e){
        if(!e.getPlayer().equals(p)){
            return;
        }

        // This runs on the calling thread without rescheduling. The message passed to result keeps
        // its leading slash, as Bukkit's command preprocess message does.
        e.setCancelled(true);

        close();

        if(!result(e.getMessage())){
            open();
        }
    }

    private void open(){
        p.closeInventory();
        // A stay of 6000 ticks with no fades keeps the titles up until close clears them.
        Title.sendFullTitle(p, 0, 6000, 0, placeholders().apply(dialogSettings.getUpperTitle()), placeholders().apply(dialogSettings.getLowerTitle()));

        Bukkit.getPluginManager().registerEvents(this, tc.getPlugin());
    }



    /**
     * Unregistering removes all four handlers at once, so no later chat, command or tick event
     * reaches this dialog until open runs again.
     */
    private void close(){
        HandlerList.unregisterAll(this);
        actionBar.sendActionBar(p, "");
        Title.clearTitle(p);
    }



    public abstract boolean result(String result);

    public Placeholders placeholders(){
        return new Placeholders();
    }
}
