/*
 * Tests DonationGUI against a local HTTP endpoint that serves the json field at /api.php. It
 * covers the sorted layout of donor heads, the title, views, back and donate items, the cut to the
 * largest layout, failure handling, and fetching without blocking server ticks. The slow latch can
 * hold each response up to three seconds. setUp starts the endpoint and a server with one player,
 * and tearDown stops both.
 */
package me.DorleTo.ParrotAnnouncer.base.additional.donors;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.sun.net.httpserver.HttpServer;

import me.DorleTo.ParrotAnnouncer.ParrotAnnouncer;
import me.DorleTo.ParrotAnnouncer.TestServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DonationGUITest {

    @TempDir
    File dir;
    HttpServer web;
    String json;
    /**
     * A latch with count 0 makes await return at once, so the endpoint answers immediately unless
     * a test replaces it.
     */
    CountDownLatch slow = new CountDownLatch(0);
    TestServer server;
    ParrotAnnouncer plugin;
    Player p;

    @BeforeEach
    void setUp() throws Exception {
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        web.createContext("/api.php", exchange -> {
            try {
                // Waits for the latch for at most three seconds, then answers in any case.
                slow.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        server = new TestServer(dir);
        plugin = server.start();
        p = server.host.join("Alice");
    }

    @AfterEach
    void tearDown() {
        web.stop(0);
        server.host.shutdown();
    }

    /**
     * Builds one donor object. The amount is sent as a JSON string, and line and skin are derived
     * from the name, e.g. "Ben" gives "Hi Ben" and "BenSkin".
     */
    static String donor(String userid, String name, int amount) {
        return "{\"userid\":\"" + userid + "\",\"donorName\":\"" + name + "\",\"donorLine\":\"Hi " + name
                + "\",\"donorSkin\":\"" + name + "Skin\",\"amount\":\"" + amount + "\"}";
    }

    Inventory open(List<String> donors) throws InterruptedException {
        // The response body is set before the GUI is created, so the request made by this open
        // sees these donors.
        json = "{\"views\":42,\"donors\":[" + String.join(",", donors) + "]}";
        int messages = p.getMessages().size();
        new DonationGUI(p, plugin, who -> who.sendMessage("back"));
        // Ticks every 10 ms, at most 500 times, until a 54-slot inventory is open or a new chat
        // message arrives, which covers both the result and the failure path.
        for (int i = 0; i < 500 && p.getOpenInventory().getTopInventory().getSize() != 54 && p.getMessages().size() == messages; i++) {
            server.host.tick();
            Thread.sleep(10);
        }
        return p.getOpenInventory().getTopInventory();
    }

    /**
     * Lists each player head as its 1-based slot and skull owner, in slot order, e.g. "21=BenSkin"
     * for index 20.
     */
    List<String> heads(Inventory top) {
        return IntStream.range(0, top.getSize()).filter(i -> top.getItem(i) != null
                && top.getItem(i).getType() == Material.PLAYER_HEAD).mapToObj(i -> i + 1 + "="
                + ((SkullMeta) top.getItem(i).getItemMeta()).getOwner()).collect(Collectors.toList());
    }

    @Test
    void showsDonorsOfTenAndMoreSortedWithViewsBackAndDonate() throws Exception {
        // Cid gave 9 and is left out, since only donors of 10 and more are shown. Dora's userid is
        // the literal %%__USER__%% token.
        Inventory top = open(List.of(donor("a", "Anna", 12), donor("b", "Ben", 50), donor("c", "Cid", 9),
                donor("%%__USER__%%", "Dora", 20)));

        // Dora's donation of 20 appears in the title as the viewer's own.
        assertEquals("You donated 20.00 € Thank you", top.getTitle());
        // Heads are ordered by amount: Ben 50, Dora 20, Anna 12, every second slot from 21.
        assertEquals(List.of("21=BenSkin", "23=DoraSkin", "25=AnnaSkin"), heads(top));
        ItemStack ben = top.getItem(20);
        assertTrue(ben.getItemMeta().getDisplayName().contains("Ben"));
        assertEquals(List.of("§7Hi Ben", "", "§7Donated §e50.00 Euro"), ben.getItemMeta().getLore());
        // The views item sits at index 46 and reports the 42 views from the response.
        assertEquals("§7This page has been viewed §a42 times", top.getItem(46).getItemMeta().getLore().get(0));

        // Slot 49 runs the back callback passed to the GUI, which sends "back" here.
        server.host.click(p, 49, ClickType.LEFT);
        assertEquals("back", p.getMessages().get(p.getMessages().size() - 1));

        // Slot 52 closes the inventory, so "Crafting", the player's own view, is open. It then
        // shows a title and sends the donation link in chat.
        server.host.click(p, 52, ClickType.LEFT);
        assertEquals("Crafting", p.getOpenInventory().getTitle());
        assertTrue(p.getTitles().contains("§bDonating | §7Thanks for consider donating!"));
        assertTrue(p.getMessages().get(p.getMessages().size() - 1).endsWith("§ehttp://donations.example/paypal"));
    }

    @Test
    void moreDonorsThanTheLargestLayoutShowsTheTopEleven() throws Exception {
        List<String> donors = new ArrayList<>();
        // Twelve donors with amounts 10 to 21, one more than the eleven heads the largest layout
        // holds.
        IntStream.rangeClosed(10, 21).forEach(amount -> donors.add(donor("u" + amount, "D" + amount, amount)));
        Inventory top = open(donors);

        // No donor here carries the viewer's token, so the general title is used.
        assertEquals("Donators of Lantern Plugins", top.getTitle());
        List<String> heads = heads(top);
        assertEquals(11, heads.size());
        assertTrue(heads.contains("12=D21Skin"));
        // The lowest donor, D10, is the one dropped, and the highest, D21, takes slot 12.
        assertFalse(heads.stream().anyMatch(head -> head.endsWith("=D10Skin")));
    }

    @Test
    void unreachableEndpointClosesInventoryAndAsksToRetry() throws Exception {
        // Stopping the endpoint first makes the request fail.
        web.stop(0);
        p.openInventory(Bukkit.createInventory(null, 9, "Menu"));

        open(List.of());

        // The inventory that was open before is closed, and the player is told to retry.
        assertEquals("Crafting", p.getOpenInventory().getTitle());
        assertTrue(p.getMessages().get(p.getMessages().size() - 1).endsWith("§cFailed §7to retrieve donors. Please retry later"));
    }

    @Test
    void slowEndpointLeavesTheServerTicking() throws Exception {
        // A latch of 1 holds the response for up to three seconds.
        slow = new CountDownLatch(1);
        long start = System.currentTimeMillis();
        new DonationGUI(p, plugin, who -> { });
        server.host.ticks(2);
        // Two ticks finish well under a second while the response is held, so the request does not
        // run on the ticking thread.
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertEquals("Crafting", p.getOpenInventory().getTitle());

        slow.countDown();
        // Once released, a later open gets a response and shows the general title.
        assertEquals("Donators of Lantern Plugins", open(List.of(donor("a", "Anna", 12))).getTitle());
    }
}
