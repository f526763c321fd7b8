/*
 * Tracks, per player UUID, the wall-clock time until which the boundary check is skipped after a
 * teleport.
 */
package com.example.endouterlock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class CooldownService {
    private final Map<UUID, Long> teleportCooldowns = new HashMap<>();
    private final ConfigManager config;

    public CooldownService(ConfigManager config) {
        this.config = config;
    }

    public boolean isOnCooldown(Player player) {
        long now = System.currentTimeMillis();
        // A player who was never teleported maps to 0, which is always in the past, so they are
        // not on cooldown.
        long until = teleportCooldowns.getOrDefault(player.getUniqueId(), 0L);
        return now < until;
    }

    public void applyTeleportCooldown(Player player) {
        long now = System.currentTimeMillis();
        // Three seconds gives an expiry 3000 ms from now.
        long duration = config.getOuterEndTeleportCooldownSeconds() * 1000L;
        teleportCooldowns.put(player.getUniqueId(), now + duration);
    }
}
