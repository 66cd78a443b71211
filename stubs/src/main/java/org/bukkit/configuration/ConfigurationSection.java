// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    private final ConfigurationSection root;
    private final String path;
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    protected boolean copyDefaults;

    protected ConfigurationSection() {
        root = this;
        path = "";
        values = new LinkedHashMap<>();
        defaults = new LinkedHashMap<>();
    }

    private ConfigurationSection(ConfigurationSection root, String path) {
        this.root = root;
        this.path = path;
        values = null;
        defaults = null;
    }

    private String full(String relative) {
        return path.isEmpty() ? relative : path + "." + relative;
    }

    private static Object find(Map<String, Object> tree, String fullPath) {
        Object node = tree;
        for (String key : fullPath.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> tree, String fullPath, Object value) {
        String[] keys = fullPath.split("\\.");
        Map<String, Object> node = tree;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], plain(value));
        }
    }

    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection section) {
            return section.tree();
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            map.forEach((key, child) -> copy.put(String.valueOf(key), plain(child)));
            return copy;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> source) {
        source.forEach((key, value) -> {
            Object present = target.get(key);
            if (present == null) {
                target.put(key, plain(value));
            } else if (present instanceof Map && value instanceof Map) {
                merge((Map<String, Object>) present, (Map<String, Object>) value);
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> tree() {
        Map<String, Object> merged = new LinkedHashMap<>();
        for (Map<String, Object> source : root.copyDefaults ? List.of(root.values, root.defaults) : List.of(root.values)) {
            if ((path.isEmpty() ? source : find(source, path)) instanceof Map<?, ?> map) {
                merge(merged, (Map<String, Object>) map);
            }
        }
        return merged;
    }

    private Object wrap(String fullPath, Object value) {
        return value instanceof Map ? new ConfigurationSection(root, fullPath) : value;
    }

    public Object get(String relative) {
        Object value = find(root.values, full(relative));
        return wrap(full(relative), value != null ? value : find(root.defaults, full(relative)));
    }

    public Object get(String relative, Object def) {
        Object value = find(root.values, full(relative));
        return value != null ? wrap(full(relative), value) : def;
    }

    public void set(String relative, Object value) {
        put(root.values, full(relative), value);
    }

    public void addDefault(String relative, Object value) {
        put(root.defaults, full(relative), value);
    }

    public boolean contains(String relative) {
        // Defaults count here only while copyDefaults is on, unlike Bukkit, whose contains(path)
        // also finds a value that exists only as a default.
        return find(root.values, full(relative)) != null || root.copyDefaults && find(root.defaults, full(relative)) != null;
    }

    public Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        collect(result, "", tree(), deep);
        return result;
    }

    @SuppressWarnings("unchecked")
    private void collect(Map<String, Object> result, String prefix, Map<String, Object> tree, boolean deep) {
        tree.forEach((key, value) -> {
            result.put(prefix + key, wrap(full(prefix + key), value));
            if (deep && value instanceof Map) {
                collect(result, prefix + key + ".", (Map<String, Object>) value, true);
            }
        });
    }

    public ConfigurationSection getConfigurationSection(String relative) {
        return get(relative) instanceof ConfigurationSection section ? section : null;
    }

    public boolean isConfigurationSection(String relative) {
        return get(relative) instanceof ConfigurationSection;
    }

    public String getString(String relative) {
        Object value = get(relative);
        // A nested section gives null here, unlike Bukkit, whose getString returns the toString of
        // any non-null value, sections included.
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }

    public int getInt(String relative) {
        return get(relative) instanceof Number number ? number.intValue() : 0;
    }

    public long getLong(String relative) {
        return get(relative) instanceof Number number ? number.longValue() : 0;
    }

    public boolean getBoolean(String relative) {
        return get(relative) instanceof Boolean bool && bool;
    }

    public List<?> getList(String relative) {
        return get(relative) instanceof List<?> list ? list : null;
    }

    public List<String> getStringList(String relative) {
        List<?> list = getList(relative);
        // Every non-null element is turned into text here, maps and lists too, while Bukkit keeps
        // only strings and primitive wrappers and skips other elements.
        return new ArrayList<>(list == null ? List.of() : list.stream().filter(Objects::nonNull).map(String::valueOf).toList());
    }
}
