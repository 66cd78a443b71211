/*
 * Tests the generic row store OldStorage with both its FlatFile and its MySQL save method through
 * one shared scenario. Rows turns "name:value" strings into two columns and back. exercise takes a
 * supplier, so reads can go through a newly built Rows, which proves the data reached the file or
 * table and not only the object in memory.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.function.Supplier;

import me.DorleTo.ParrotAnnouncer.TestServer;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OldStorageTest {

    static class Rows extends OldStorage<String> {
        Rows(SaveMethod saveMethod) {
            super(saveMethod);
        }

        public String[] serialize(String row) {
            // Splitting at the colon matches the column order, so "a:1" becomes name "a" and value
            // "1".
            return row.split(":");
        }

        public String deserialize(String[] data) {
            return String.join(":", data);
        }

        public String[] columns() {
            return new String[] {"name", "value"};
        }
    }

    @TempDir
    File dir;

    @Test
    void flatFileRows() throws Exception {
        TechClass tc = new TestServer(dir).start();
        exercise(() -> new Rows(new FlatFile("Rows.dat", tc)));
    }

    @Test
    void mysqlRows() throws Exception {
        try (Connection connection = TestServer.MARIADB.getConnection()) {
            // The table is dropped so the run starts empty. The MySQL method is given the table
            // name and the column type.
            connection.createStatement().execute("DROP TABLE IF EXISTS OldRows");
        }
        exercise(() -> new Rows(new MySQL(TestServer.MARIADB, "OldRows", "VARCHAR(64)")));
    }

    @Test
    void unreachableMySQLFailsTheRead() {
        // Port 1 does not answer. Adding a row gives no exception, but reading throws
        // IllegalStateException.
        Rows rows = new Rows(new MySQL(new MySQLSettings("127.0.0.1", "1", "test", "root", ""), "OldRows", "VARCHAR(64)"));
        rows.addDataSet("a:1");
        assertThrows(IllegalStateException.class, rows::getAllDataSets);
    }

    private void exercise(Supplier<Rows> open) {
        Rows rows = open.get();
        List.of("a:1", "b:2", "c:1", "d:3").forEach(rows::addDataSet);
        // The order rows come back in is not asserted, so results are sorted first. Two
        // Equalizations must both match, which leaves only c:1.
        assertEquals(List.of("a:1", "b:2", "c:1", "d:3"), sorted(open.get().getAllDataSets()));
        assertEquals(List.of("a:1", "c:1"), sorted(rows.getWhere(new Equalization("value", "1"))));
        assertEquals(List.of("c:1"), rows.getWhere(new Equalization("name", "c"), new Equalization("value", "1")));

        // Deleting the exact row removes a:1, and value = 2 removes b:2, leaving c:1 and d:3.
        // After deleting everything, a new instance reads an empty list.
        rows.deleteExactDataSet("a:1");
        rows.deleteWhere(new Equalization("value", "2"));
        assertEquals(List.of("c:1", "d:3"), sorted(open.get().getAllDataSets()));
        rows.deleteAllDataSets();
        assertEquals(List.of(), open.get().getAllDataSets());
    }

    private static List<String> sorted(List<String> rows) {
        return rows.stream().sorted().toList();
    }
}
