// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.configuration.serialization;

import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ConfigurationSerialization {
    private static final Map<String, Class<? extends ConfigurationSerializable>> ALIASES =
            Map.of("ItemMeta", ItemMeta.class, "ItemStack", ItemStack.class);

    private ConfigurationSerialization() {
    }

    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        // Knows only ItemMeta and ItemStack, unlike Bukkit's registry of every registered class.
        return ALIASES.get(alias);
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args,
            Class<? extends ConfigurationSerializable> clazz) {
        try {
            return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.err.println("Could not deserialize " + clazz.getName() + ": " + e);
            return null;
        }
    }
}
