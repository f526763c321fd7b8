/*
 * Decides whether a player has finished the advancement named in the config. Both the outer End
 * boundary check and the Elytra enforcement use it to exempt players.
 */
package com.example.endouterlock;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class AdvancementService {
    private final JavaPlugin plugin;
    private final ConfigManager config;

    public AdvancementService(JavaPlugin plugin, ConfigManager config) {
        this.plugin = plugin;
        this.config = config;
    }

    /**
     * If the key is malformed or not registered on the server, a warning is logged and the method
     * returns false, so callers go on to restrict the player.
     */
    public boolean hasRequiredAdvancement(Player player) {
        String raw = config.getAdvancementKey();
        NamespacedKey key = NamespacedKey.fromString(raw);
        if (key == null) {
            plugin.getLogger().warning("Invalid advancement key in config: " + raw);
            return false;
        }

        Advancement advancement = Bukkit.getAdvancement(key);
        if (advancement == null) {
            plugin.getLogger().warning("Advancement not found: " + raw);
            return false;
        }

        return player.getAdvancementProgress(advancement).isDone();
    }
}
