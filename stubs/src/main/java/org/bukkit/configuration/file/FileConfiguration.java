// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final Options options = new Options();
    private String header;

    public Options options() {
        return options;
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract String saveToString();

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }

        // Defaults here come from addDefault, not from a file with a header to copy: nothing to do.
        public Options copyHeader(boolean value) {
            return this;
        }

        public Options header(String value) {
            header = value;
            return this;
        }

        public String header() {
            return header;
        }
    }
}
