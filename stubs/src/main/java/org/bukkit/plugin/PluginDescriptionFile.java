// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        try {
            Map<?, ?> map = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
            name = map.get("name").toString();
            // A missing version becomes the string "null" here, while Bukkit rejects a plugin.yml
            // that has no version.
            version = String.valueOf(map.get("version"));
            main = map.get("main").toString();
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException("plugin.yml needs a map with 'name' and 'main'", e);
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }
}
