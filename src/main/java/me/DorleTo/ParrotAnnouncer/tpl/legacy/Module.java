/*
 * Base for plugin parts that register themselves as Bukkit event listeners when constructed and
 * then run the Enable hook. log prefixes each message with the module name.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Module implements Listener {

    private String name;
    public TechClass tc;

    public Module(String name, TechClass tc){
        this.name = name;
        this.tc = tc;

        Bukkit.getPluginManager().registerEvents(this, tc.getPlugin());

        Enable();
    }

    public void Enable(){}

    public void log(String msg){
        // For example, the name "Chat" and the message "on" log as "[Chat] on".
        tc.log("[" + name + "] " + msg);
    }

    public JavaPlugin getPlugin(){
        return tc.getPlugin();
    }
}
