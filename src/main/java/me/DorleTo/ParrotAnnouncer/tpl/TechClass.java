/*
 * Plugin base that keeps its files in the data folder, with a System subfolder. On enable it
 * builds the style file, which supplies the chat prefix, and the shared Common helpers.
 */
package me.DorleTo.ParrotAnnouncer.tpl;

import java.io.File;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.StyleFile;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class TechClass extends SpigotTechPlugin {

    private String defaultPrefix;
    private StyleFile styleFile;
    private Common common;

    public TechClass(String defaultPrefix){
        this.defaultPrefix = defaultPrefix;
    }

    @Override
    public void onEnable(){
        // The System folder is made before the style file is built.
        getSystemDirectory().mkdirs();
        styleFile = new StyleFile(this, defaultPrefix);
        common = new Common(this);
    }

    public File getPluginDirectory(){
        return getDataFolder();
    }

    public File getSystemDirectory(){
        return new File(getPluginDirectory(), "System");
    }

    public void log(String message){
        getLogger().info(message);
    }

    @Override
    public String getPrefix(){
        // Before onEnable, styleFile is null, so this throws NullPointerException.
        return styleFile.getPrefix();
    }

    public String getPluginName(){
        return getName();
    }

    public StyleFile getStyleFile(){
        return styleFile;
    }

    public Common getCommon(){
        return common;
    }

    public JavaPlugin getPlugin(){
        return this;
    }
}
