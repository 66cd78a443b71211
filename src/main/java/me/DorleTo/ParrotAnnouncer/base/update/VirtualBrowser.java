/*
 * Headless HtmlUnit client for sending requests and reading pages. Cookies are kept across
 * requests by its cookie manager and can be added, listed or cleared.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import com.gargoylesoftware.htmlunit.HttpMethod;
import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebRequest;
import com.gargoylesoftware.htmlunit.util.Cookie;
import com.gargoylesoftware.htmlunit.util.NameValuePair;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Set;

public class VirtualBrowser {

    private WebClient client;

    public VirtualBrowser() {
        client = new WebClient();
        // CSS and JavaScript are off, so pages come back as served, with no scripts run.
        client.getOptions().setCssEnabled(false);
        client.getOptions().setJavaScriptEnabled(false);
        // Error pages are read like any page instead of ending the request with an unchecked exception
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
    }

    public Page request(String url, HttpMethod method, NameValuePair... parameters) throws IOException {
        // A malformed url fails here with MalformedURLException, which is a kind of IOException.
        WebRequest request = new WebRequest(new URL(url), method);
        // With no parameters the list is empty.
        request.setRequestParameters(Arrays.asList(parameters));
        return client.getPage(request);
    }

    public void addCookie(String domain, String name, String value) {
        client.getCookieManager().addCookie(new Cookie(domain, name, value));
    }

    public void clearCookies() {
        // Removes every cookie, whether added here or set by a response.
        client.getCookieManager().clearCookies();
    }

    public Set<Cookie> getCookies() {
        return client.getCookieManager().getCookies();
    }

    public void close() {
        client.close();
    }
}
