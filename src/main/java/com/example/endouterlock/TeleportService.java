package com.example.endouterlock;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Sends a player to the place that the outer-end.teleport settings name. The settings are read on
 * each call, so a reload applies to the next teleport.
 */
public final class TeleportService {
    private final ConfigManager config;

    public TeleportService(ConfigManager config) {
        this.config = config;
    }

    public void teleport(Player player) {
        World world = Bukkit.getWorld(config.getTeleportWorld());
        // A name that no world has falls back to the player's own world, so the player is still
        // moved.
        if (world == null) {
            world = player.getWorld();
        }

        Location target = config.useWorldSpawn()
                ? world.getSpawnLocation()
                : new Location(world, config.getTeleportX(), config.getTeleportY(), config.getTeleportZ(),
                        config.getTeleportYaw(), config.getTeleportPitch());
        player.teleport(target);
    }
}
