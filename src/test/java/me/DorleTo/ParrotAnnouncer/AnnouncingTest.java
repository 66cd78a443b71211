/*
 * Runs the plugin in a TestServer and checks announcing from end to end. It covers per-player
 * permission filtering, placeholder filling, centring and sounds, real-time delays, how a set
 * picks its messages, and timings kept across a restart. Messages and sets are created directly
 * through AnnouncerStorage. Most tests force them due by setting their last-sent time, then
 * advance server ticks and read what each fake player received.
 */
package me.DorleTo.ParrotAnnouncer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import me.DorleTo.ParrotAnnouncer.storage.Message;
import me.DorleTo.ParrotAnnouncer.storage.MessageSet;
import me.DorleTo.ParrotAnnouncer.storage.TimingStorage;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnnouncingTest {

    @TempDir
    File dir;

    /**
     * Saves the message before adding its lines. Each line argument becomes one uncentred line.
     */
    private static Message message(AnnouncerStorage storage, boolean permission, int delay, Sound sound, String... lines) {
        Message message = new Message(storage, storage.getMessageStorage().getNextNumericId(), permission, delay, sound);
        message.save();
        for (String line : lines)
            message.newLine(line, false);
        return message;
    }

    /**
     * Each line becomes its own message with no permission, no delay and no sound, added to the
     * set. The set is saved only after all of its messages exist.
     */
    private static MessageSet set(AnnouncerStorage storage, int delay, String... lines) {
        MessageSet set = new MessageSet(storage, storage.getMessageSetStorage().getNextNumericId(), "Tips", new Integer[0], false, delay);
        for (String line : lines)
            set.addMessage(message(storage, false, 0, null, line));
        set.save();
        return set;
    }

    @Test
    void announcesToEachPlayerWhatIsForThem() throws Exception {
        TestServer server = new TestServer(dir);
        AnnouncerStorage storage = server.start().getStorage();
        // PlaceholderAPI is enabled so that %player_name% is filled in per player in this test.
        server.host.enablePlaceholderAPI();
        // Only Alice holds the extra permission, and only she should receive the permission-gated
        // staff message.
        Player alice = server.host.join("Alice", "announcer.1");
        Player bob = server.host.join("Bob");

        Message staff = message(storage, true, 60, null, "&cFor staff only");
        Message hello = message(storage, false, 60, Sound.UI_BUTTON_CLICK);
        hello.newLine("&bHello &e%player_name%", true);
        hello.newLine("&7Welcome", false);
        MessageSet tips = set(storage, 60, "Tip A", "Tip B", "Tip C");

        List<String> expectedAlice = new ArrayList<>(), expectedBob = new ArrayList<>(), sent = new ArrayList<>();
        // Each of three rounds makes all three announcements due at once and collects what each
        // player should have seen.
        for (int round = 0; round < 3; round++) {
            TimingStorage timings = storage.getTimingStorage();
            // A last-sent time of 0 makes each item due immediately, whatever its 60 delay.
            timings.setLastSentTime(staff, 0);
            timings.setLastSentTime(hello, 0);
            timings.setLastSentTime(tips, 0);
            server.host.ticks(40);

            // The set picks its message at random, so the test reads Bob's newest message to learn
            // which tip was sent this round.
            String tip = bob.getMessages().get(bob.getMessages().size() - 1);
            sent.add(tip);
            // Per round Alice gets the staff line, the centred hello with her name, the welcome
            // line and the tip. Bob gets the same without the staff line.
            expectedAlice.addAll(List.of("§cFor staff only", " ".repeat(33) + "§bHello §eAlice", "§7Welcome", tip));
            expectedBob.addAll(List.of(" ".repeat(33) + "§bHello §eBob", "§7Welcome", tip));
        }

        assertEquals(expectedAlice, alice.getMessages());
        assertEquals(expectedBob, bob.getMessages());
        // Every tip sent comes from the set, and no tip is sent twice in a row.
        assertTrue(Set.of("Tip A", "Tip B", "Tip C").containsAll(sent), sent.toString());
        assertNotEquals(sent.get(0), sent.get(1));
        assertNotEquals(sent.get(1), sent.get(2));
        // The sound belongs to the hello message only, so each player hears it once per round,
        // three times in all.
        assertEquals(Collections.nCopies(3, Sound.UI_BUTTON_CLICK), alice.getSounds());
        assertEquals(Collections.nCopies(3, Sound.UI_BUTTON_CLICK), bob.getSounds());
    }

    @Test
    void sendsEachMessageAndSetEveryDelayInRealTime() throws Exception {
        TestServer server = new TestServer(dir);
        AnnouncerStorage storage = server.start().getStorage();
        Player alice = server.host.join("Alice");
        // A delay of 1 is expected to mean one second, as the assertions below check.
        message(storage, false, 1, null, "Message");
        set(storage, 1, "Set");

        List<Long> messageTimes = new ArrayList<>(), setTimes = new ArrayList<>();
        // Runs about 90 × 0.05 = 4.5 seconds of real time, stamping the moment each new message
        // arrives.
        for (int tick = 0; tick < 90; tick++) {
            int seen = alice.getMessages().size();
            server.host.runRealTime(0.05);
            for (String got : alice.getMessages().subList(seen, alice.getMessages().size()))
                (got.equals("Message") ? messageTimes : setTimes).add(System.currentTimeMillis());
        }

        for (List<Long> times : List.of(messageTimes, setTimes)) {
            // Over about 4.5 seconds each item must fire at least three times, with gaps of 1000
            // ms give or take 500.
            assertTrue(times.size() >= 3, times.toString());
            for (int i = 1; i < times.size(); i++)
                assertEquals(1000, times.get(i) - times.get(i - 1), 500, times.toString());
        }
    }

    @Test
    void centresByFontWidthsAndFillsPlaceholdersOnlyWithPlaceholderAPI() throws Exception {
        TestServer server = new TestServer(dir);
        AnnouncerStorage storage = server.start().getStorage();
        Player alice = server.host.join("Alice");
        // PlaceholderAPI is not enabled here, so %player_name% stays literal.
        Message message = message(storage, false, 0, null, "&eHi %player_name%");
        // bold H 7 + i 3, spaces 4 each, H 6, i 2, t 5 (glyph + 1 gap); 154 - width / 2 in steps of 4
        message.newLine("&lHi  &aHi", true);
        message.newLine("&lHi &ait", true);

        // Both lines expect 36 spaces. The first is 7+3+4+4+6+2 = 26 wide, and 154 − 13 = 141
        // needs 36 steps of 4. The second is 7+3+4+2+5 = 21 wide, about 143, which also needs 36.
        assertEquals(List.of("§eHi %player_name%", " ".repeat(36) + "§lHi  §aHi", " ".repeat(36) + "§lHi §ait"),
                List.of(message.getLines()).stream().map(line -> line.getPrintableText(alice)).toList());
    }

    @Test
    void setNeverRepeatsItsLastMessageWhileItHasAnother() throws Exception {
        TestServer server = new TestServer(dir);
        AnnouncerStorage storage = server.start().getStorage();
        Player alice = server.host.join("Alice");
        MessageSet tips = set(storage, 0, "A", "B", "C");
        // send is called directly 30 times, with no ticks, so each call yields exactly one
        // message.
        for (int i = 0; i < 30; i++)
            tips.send();
        List<String> got = alice.getMessages();
        for (int i = 1; i < got.size(); i++)
            assertNotEquals(got.get(i - 1), got.get(i), got.toString());
        assertEquals(Set.of("A", "B", "C"), Set.copyOf(got));

        // A set with a single message has no other to choose, so that message repeats. Its two
        // sends land at indices 30 and 31 after the 30 earlier ones.
        MessageSet single = set(storage, 0, "Only");
        single.send();
        single.send();
        assertEquals(List.of("Only", "Only"), alice.getMessages().subList(30, 32));
    }

    @Test
    void timingsSurviveARestart() throws Exception {
        TestServer server = new TestServer(dir);
        AnnouncerStorage storage = server.start().getStorage();
        Message hi = message(storage, false, 2, null, "Hi");
        MessageSet pair = set(storage, 2, "One", "Two");
        // One member is sent before the restart, so after the restart the set has to pick the
        // other one. That shows the last-sent id was stored.
        pair.send();
        // Names the member that was not sent: if the last-sent id is the first id, the other
        // member is "Two".
        String other = storage.getTimingStorage().getLastSentId(pair) == pair.getMessageIds()[0] ? "Two" : "One";
        // With a delay of 2 and a last-sent time of due − 2000, both items become due one second
        // from now.
        long due = System.currentTimeMillis() + 1000;
        storage.getTimingStorage().setLastSentTime(hi, due - 2000);
        storage.getTimingStorage().setLastSentTime(pair, due - 2000);

        server.restart();
        // Alice joins only after the restart, so she did not receive the pair.send() message sent
        // before it.
        Player alice = server.host.join("Alice");
        // Runs 20 ticks before the due time, so nothing may be sent yet.
        server.host.ticks(20);
        assertEquals(List.of(), alice.getMessages());

        // Sleeps until 50 ms past the due time, so that the next ticks find both items due.
        Thread.sleep(Math.max(0, due + 50 - System.currentTimeMillis()));
        server.host.ticks(20);
        // The message comes first and then the set member it has not just sent.
        assertEquals(List.of("Hi", other), alice.getMessages());
    }
}
