// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                // Prints to standard error, where Bukkit logs the failure through its logger.
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public void loadFromString(String text) {
        List<String> header = new ArrayList<>();
        for (String line : text.split("\\R", -1)) {
            if (!line.startsWith("#")) {
                break;
            }
            header.add(line.startsWith("# ") ? line.substring(2) : line.substring(1));
        }
        if (!header.isEmpty()) {
            options().header(String.join("\n", header));
        }
        Object data = new Yaml(new SafeConstructor(new LoaderOptions())).load(text);
        if (data instanceof Map<?, ?> map) {
            map.forEach((key, value) -> set(String.valueOf(key), value));
        } else if (data != null) {
            // Throws IllegalArgumentException, where Bukkit's loadFromString throws the checked
            // InvalidConfigurationException for a top level that is not a map.
            throw new IllegalArgumentException("Top level is not a map");
        }
    }

    @Override
    public String saveToString() {
        StringBuilder out = new StringBuilder();
        String header = options().header();
        if (header != null && !header.isEmpty()) {
            for (String line : header.split("\n", -1)) {
                out.append(line.isEmpty() ? "#" : "# " + line).append('\n');
            }
            out.append('\n');
        }
        Map<String, Object> tree = tree();
        if (!tree.isEmpty()) {
            DumperOptions dump = new DumperOptions();
            dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            dump.setIndent(2);
            dump.setSplitLines(false);
            dump.setAllowUnicode(true);
            out.append(new Yaml(dump).dump(tree));
        }
        return out.toString();
    }
}
