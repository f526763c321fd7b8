/*
 * Watches inventory-changing events and player joins, and for each one schedules an Elytra check
 * on the next server tick instead of running it inside the event. The inventory handlers run at
 * MONITOR priority and skip cancelled events, so only changes that go through trigger a check. The
 * restriction service decides whether anything is removed.
 */
package com.example.endouterlock;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class ElytraRestrictionListener implements Listener {
    private final JavaPlugin plugin;
    private final ConfigManager config;
    private final ElytraRestrictionService service;

    public ElytraRestrictionListener(JavaPlugin plugin,
                                     ConfigManager config,
                                     ElytraRestrictionService service) {
        this.plugin = plugin;
        this.config = config;
        this.service = service;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPickup(EntityPickupItemEvent event) {
        if (!config.isPluginEnabled() || !config.isElytraEnabled()) {
            return;
        }
        // Only pickups by players count, and only when the picked-up stack is an Elytra, compared
        // by material name.
        if (event.getEntity() instanceof Player player) {
            Item itemEntity = event.getItem();
            if (itemEntity.getItemStack().getType().name().equals("ELYTRA")) {
                runNextTick(player);
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!config.isPluginEnabled() || !config.isElytraEnabled()) {
            return;
        }
        // Clicks are not filtered by item, because a click can move an Elytra between any slots or
        // onto the cursor.
        if (event.getWhoClicked() instanceof Player player) {
            runNextTick(player);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!config.isPluginEnabled() || !config.isElytraEnabled()) {
            return;
        }
        if (event.getWhoClicked() instanceof Player player) {
            runNextTick(player);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onSwapHand(PlayerSwapHandItemsEvent event) {
        if (!config.isPluginEnabled() || !config.isElytraEnabled()) {
            return;
        }
        runNextTick(event.getPlayer());
    }

    /**
     * Uses default priority with no cancellation filter, so a joining player is checked on the
     * following tick and an Elytra they already carry is caught.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (!config.isPluginEnabled() || !config.isElytraEnabled()) {
            return;
        }
        runNextTick(event.getPlayer());
    }

    /**
     * Waiting one tick lets the event's inventory change apply first, so enforce sees the
     * resulting inventory.
     */
    private void runNextTick(Player player) {
        plugin.getServer().getScheduler().runTask(plugin, () -> service.enforce(player));
    }
}
