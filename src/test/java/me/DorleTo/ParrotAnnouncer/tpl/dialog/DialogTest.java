/*
 * Tests the chat-driven input dialogs, UserInput and the legacy EasyDialog, on one TestServer
 * shared by every test through static fields set in @BeforeAll. Each test joins a differently
 * named player so open dialogs do not interfere. answers is an instance field, so it starts empty
 * in each test. ask opens a UserInput that records every answer and refuses the text "no".
 */
package me.DorleTo.ParrotAnnouncer.tpl.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.TestServer;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.dialog.EasyDialog;

import org.bukkit.entity.Player;
import org.bukkit.host.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DialogTest {

    @TempDir
    static File dir;
    static TestServer server;
    static Host host;
    List<String> answers = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        server = new TestServer(dir);
        server.start();
        host = server.host;
    }

    void ask(Player p) {
        new UserInput(p, server.plugin, "§bUp", "§7Low", "&eBar") {
            public boolean onResult(String result) {
                answers.add(result);
                // Returning false rejects the answer. The test then expects the dialog to show its
                // title again instead of closing.
                return !result.equals("no");
            }
        };
    }

    @Test
    void userInputTakesTheNextLineAndReopensWhenRefused() {
        Player p = host.join("Alice");
        ask(p);
        // Title and subtitle are recorded joined by " | ", and the action bar appears only after
        // 20 ticks, with &e translated to §e.
        assertEquals(List.of("§bUp | §7Low"), p.getTitles());
        host.ticks(20);
        assertEquals(List.of("§eBar"), p.getActionBars());

        p.chat("no");
        // Chat is handled on a later tick, so right after the player speaks nothing has been
        // recorded yet.
        assertTrue(answers.isEmpty());
        host.tick();
        assertEquals(2, Collections.frequency(p.getTitles(), "§bUp | §7Low"));
        // A line starting with a slash is taken as an answer rather than as a command, as the
        // final answers list shows.
        p.chat("/yes");
        // Once an answer is accepted the dialog ends. Later chat goes to normal chat as "<Alice>
        // after", and no further action bars are sent.
        int bars = p.getActionBars().size();
        p.chat("after");
        host.ticks(40);
        assertEquals(List.of("no", "/yes"), answers);
        assertEquals(List.of("<Alice> after"), p.getMessages());
        assertEquals(bars, p.getActionBars().size());
        // Clearing the title is the second-to-last packet the player receives after the dialog
        // ends.
        assertEquals("CLEARTITLE", p.getReceived().get(p.getReceived().size() - 2));
    }

    @Test
    void closesOnCloseOrLeaving() {
        Player p = host.join("Bob"), q = host.join("Carl");
        ask(p);
        ask(q);
        // Typing "close" ends the dialog with a prefixed notice and never reaches onResult.
        p.chat("close");
        host.tick();
        assertTrue(p.getMessages().get(0).endsWith("§7You §cclosed §7this dialog"));
        assertTrue(p.getMessages().get(0).startsWith(server.plugin.getPrefix()));
        // Quitting closes q's dialog, so its action bars stop. p's later chat is no answer either,
        // because p's dialog was already closed.
        host.quit(q);
        int bars = q.getActionBars().size();
        host.ticks(40);
        p.chat("later");
        assertTrue(answers.isEmpty());
        assertEquals(bars, q.getActionBars().size());
    }

    @Test
    void easyDialogTakesItsTitlesFromTheStyleFile() throws Exception {
        Player p = host.join("Dora");
        new EasyDialog(p, server.plugin, "Name", "&bName?", "&7Type it", "") {
            public boolean onResult(String result) {
                return answers.add(result);
            }
        };
        p.chat("Polly");
        host.tick();
        assertEquals(List.of("Polly"), answers);
        assertEquals(List.of("§bName? | §7Type it"), p.getTitles());
        String style = Files.readString(new File(server.plugin.getDataFolder(), "StyleFile.yml").toPath());
        // EasyDialog writes its title into StyleFile.yml under Upper-Title, still in & form, and
        // shows it translated.
        assertTrue(style.contains("Upper-Title: '&bName?'"), style);
    }
}
