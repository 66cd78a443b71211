/*
 * Decides whether an update prompt is needed and otherwise hands control straight to the
 * subclass's onContinue. initialize must run first to load HtmlUnit through Maven. The constructor
 * then either continues at once or fetches the newest version number and opens an UpdatePopup,
 * passing onContinue on as its callback.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.base.source.Dependency;
import me.DorleTo.ParrotAnnouncer.base.source.Maven;

import org.bukkit.entity.Player;

public abstract class UpdateChecker {

    /**
     * While false, the constructor calls onContinue without contacting SpigotMC.
     */
    private final boolean ENABLED = false;

    private static final Dependency HTMLUNIT = new Dependency("net.sourceforge.htmlunit", "htmlunit-osgi", "2.24");

    private static boolean initialized;

    private SpigotTechPlugin plugin;
    private String resourceId;

    public static void initialize(){
        initialized = true;

        Maven.loadDependency(HTMLUNIT);
    }

    public UpdateChecker(Player p, SpigotTechPlugin plugin, String resourceId) {
        // Throws IllegalArgumentException unless initialize has been called.
        Preconditions.checkArgument(initialized, "initialize() must be called firstly. (Preferably on Plugin Loading)");

        this.plugin = plugin;
        this.resourceId = resourceId;

        if(!ENABLED){
            onContinue();
            return;
        }

        checkForUpdate(plugin, p, resourceId);
    }

    private String getNewestVersion(){
        try {
            URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId);

            URLConnection conn = url.openConnection();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            // Only the first line of the legacy endpoint's response is read and taken as the
            // version string; any IOException returns null.
            String result = br.readLine();
            br.close();

            return result;
        } catch (IOException e) {
            return null;
        }
    }

    public abstract void onContinue();


    private void checkForUpdate(SpigotTechPlugin plugin, Player p, String resourceId){
        String newestVersion = getNewestVersion();

        boolean loaded = Maven.isLoaded(HTMLUNIT);

        if(!loaded){
            onContinue();
            return;
        }

        if(newestVersion == null){
            onContinue();
            return;
        }

        // Any difference counts as an update, with no ordering: "1.9" against "1.10" is unequal,
        // and so is an older remote version.
        boolean hasUpdate = !newestVersion.equals(plugin.getVersion());

        if(hasUpdate){
            UpdatePopup updatePopup = new UpdatePopup(p, plugin, resourceId, newestVersion, this::onContinue);
        } else{
            onContinue();
        }
    }
}
