/*
 * Keeps players in the End inside a set horizontal radius of the origin until they hold the
 * required advancement. Each move runs the cheap filters first, then the permission and
 * advancement checks, and the distance test last. A player found outside is teleported, then put
 * on cooldown, then sent a message.
 */
package com.example.endouterlock;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public final class BoundaryListener implements Listener {
    private final ConfigManager config;
    private final AdvancementService advancementService;
    private final TeleportService teleportService;
    private final MessageService messageService;
    private final CooldownService cooldownService;

    public BoundaryListener(ConfigManager config,
                            AdvancementService advancementService,
                            TeleportService teleportService,
                            MessageService messageService,
                            CooldownService cooldownService) {
        this.config = config;
        this.advancementService = advancementService;
        this.teleportService = teleportService;
        this.messageService = messageService;
        this.cooldownService = cooldownService;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!config.isPluginEnabled() || !config.isOuterEndEnabled()) {
            return;
        }

        if (event.getTo() == null) {
            return;
        }

        // Moves inside the same block, such as turning the head, end here, so the checks below run
        // only when the block position changes.
        if (event.getFrom().getBlockX() == event.getTo().getBlockX()
                && event.getFrom().getBlockY() == event.getTo().getBlockY()
                && event.getFrom().getBlockZ() == event.getTo().getBlockZ()) {
            return;
        }

        Player player = event.getPlayer();

        // While the cooldown set below is running, moves are not checked, so the same player
        // cannot be teleported again before it expires.
        if (cooldownService.isOnCooldown(player)) {
            return;
        }

        if (player.getWorld().getEnvironment() != World.Environment.THE_END) {
            return;
        }

        if (config.isBypassEnabled() && player.hasPermission(config.getBypassPermission())) {
            return;
        }

        if (advancementService.hasRequiredAdvancement(player)) {
            return;
        }

        double x = event.getTo().getX();
        double z = event.getTo().getZ();
        // Distance uses X and Z only, and the squared values are compared so no square root is
        // needed. With the default radius 800, x = 600 and z = 600 give 720000, which is above
        // 640000, so the player is sent back.
        double distanceSquared = (x * x) + (z * z);
        if (distanceSquared <= config.getOuterEndRadiusSquared()) {
            return;
        }

        teleportService.teleport(player);
        cooldownService.applyTeleportCooldown(player);
        messageService.showOuterEndViolationMessage(player);
    }
}
