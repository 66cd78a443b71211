/*
 * Drives a headless browser session against the SpigotMC website to check login state, read the
 * latest update post's banner, log in, and download the plugin's newest jar over its own file.
 * Login cookies are saved to system storage by saveLogin under keys of the form
 * LoginCookie:domain:name, and the constructor restores them into the browser before checking the
 * session. The loggedIn flag is set only from checkIfLoggedIn, at construction and after each
 * login.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import com.gargoylesoftware.htmlunit.HttpMethod;
import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.util.NameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.Mode;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.Result;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.StorageType;
import org.apache.commons.io.IOUtils;

public class SpigotMC {

    private static final String BASE = "https://www.spigotmc.org";

    private SpigotTechPlugin plugin;
    private VirtualBrowser browser;
    private boolean loggedIn;

    public SpigotMC(SpigotTechPlugin plugin) {
        this.plugin = plugin;
        this.browser = new VirtualBrowser();

        plugin.getSystemStorage().getKeys(StorageType.FLATFILE).stream().filter(key -> key.startsWith("LoginCookie:")).forEach(key -> {
            Result result = plugin.getSystemStorage().get(key, Mode.LOCAL);

            if(!result.isNull()){
                String[] split = key.split(":");
                String domain = split[1];
                String name = split[2];

                browser.addCookie(domain, name, result.toString());
            }
        });

        // The constructor makes a network request here, so it blocks until the home page loads.
        this.loggedIn = checkIfLoggedIn();
    }

    /**
     * Returns the data-url of the first img inside the first blockquote on the resource's updates
     * page, or null when either is absent or the request fails.
     */
    public String getLastUpdateBanner(String resourceId) {
        try{
            HtmlPage updatesPage = (HtmlPage) browser.request(BASE + "/resources/" + resourceId + "/updates", HttpMethod.GET);

            List<HtmlElement> updateElements = updatesPage.getDocumentElement().getElementsByTagName("blockquote");

            if(updateElements.size() == 0) return null;

            HtmlElement first = updateElements.get(0);

            List<HtmlElement> images = first.getElementsByTagName("img");

            if(images.size() == 0) return null;

            return images.get(0).getAttribute("data-url");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public UpdateResult update(String resourceId) {
        try{
            HtmlPage resourcePage = (HtmlPage) browser.request(BASE + "/resources/" + resourceId, HttpMethod.GET);
            // The download link is taken from an anchor whose href contains /download?; if there
            // is none, the update fails.
            HtmlAnchor downloadButton = resourcePage.getAnchors().stream().filter(htmlAnchor -> htmlAnchor.getHrefAttribute().contains("/download?")).findAny().orElse(null);

            if(downloadButton == null) return UpdateResult.FAILED;

            Page download = browser.request(BASE + "/" + downloadButton.getHrefAttribute(), HttpMethod.GET);

            // The whole download is read before the old jar is deleted
            byte[] jar;
            try (InputStream is = download.getWebResponse().getContentAsStream()) {
                jar = IOUtils.toByteArray(is);
            }

            // The code source location is URL-encoded, so it is decoded to get the jar's file
            // path.
            File pluginJar = new File(URLDecoder.decode(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8"));
            pluginJar.delete();

            try (FileOutputStream fos = new FileOutputStream(pluginJar.getAbsolutePath())) {
                IOUtils.write(jar, fos);
            }

            browser.close();

            return UpdateResult.COMPLETED;
        } catch (IOException e){
            // Any IOException, from the requests, reading the download or writing the jar, yields
            // FAILED.
            return UpdateResult.FAILED;
        }
    }

    public void login(String username, String password){
        // Clearing cookies first means only the new login's session is checked afterwards.
        browser.clearCookies();

        try {
            browser.request(BASE + "/login/login", HttpMethod.POST,
                    new NameValuePair("login", username),
                    new NameValuePair("password", password));

            // If the request throws, loggedIn keeps its earlier value.
            loggedIn = checkIfLoggedIn();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    private boolean checkIfLoggedIn() {
        try {
            HtmlPage page = (HtmlPage) browser.request(BASE, HttpMethod.GET);
            // The session counts as logged in when the page has a strong element with class
            // accountUsername.
            return page.getDocumentElement().getElementsByAttribute("strong", "class", "accountUsername").size() != 0;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;

    }

    public void saveLogin() {
        // Stores every current browser cookie, in the key format the constructor reads back.
        browser.getCookies().stream().forEach(cookie ->
                plugin.getSystemStorage().set("LoginCookie:" + cookie.getDomain() + ":" + cookie.getName(), cookie.getValue(), Mode.LOCAL));
    }
}
