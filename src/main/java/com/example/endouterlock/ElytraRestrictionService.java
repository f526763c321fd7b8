/*
 * Removes every Elytra from a player who has neither the bypass permission nor the required
 * advancement, then plays a sound and sends a message. enforce is the single entry point: the
 * listener calls it a tick after inventory events, and the periodic sweep calls it for all online
 * players. It returns true only when something was removed.
 */
package com.example.endouterlock;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public final class ElytraRestrictionService {
    private final JavaPlugin plugin;
    private final ConfigManager config;
    private final AdvancementService advancementService;
    private final MessageService messageService;

    public ElytraRestrictionService(JavaPlugin plugin,
                                    ConfigManager config,
                                    AdvancementService advancementService,
                                    MessageService messageService) {
        this.plugin = plugin;
        this.config = config;
        this.advancementService = advancementService;
        this.messageService = messageService;
    }

    public boolean enforce(Player player) {
        if (!config.isPluginEnabled() || !config.isElytraEnabled()) {
            return false;
        }

        // The bypass permission counts only while bypass is enabled. A permitted player returns
        // here and never reaches the advancement lookup.
        if (config.isBypassEnabled() && player.hasPermission(config.getBypassPermission())) {
            return false;
        }

        if (advancementService.hasRequiredAdvancement(player)) {
            return false;
        }

        boolean removed = removeAllElytra(player);

        // Sound and message follow only an actual removal, so the frequent sweep stays silent for
        // players without an Elytra. updateInventory then forces the player's inventory to
        // refresh.
        if (removed) {
            if (config.isElytraSoundEnabled()) {
                playConfiguredSound(player);
            }
            messageService.showElytraRestrictionMessage(player);
            player.updateInventory();
        }

        return removed;
    }

    private boolean removeAllElytra(Player player) {
        boolean removed = false;
        PlayerInventory inventory = player.getInventory();

        // Checks every slot index the inventory reports, then the chestplate, offhand and cursor
        // on their own. Any match sets removed, and the stack is deleted, not dropped.
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (isElytra(item)) {
                inventory.setItem(slot, null);
                removed = true;
            }
        }

        if (isElytra(inventory.getChestplate())) {
            inventory.setChestplate(null);
            removed = true;
        }

        if (isElytra(inventory.getItemInOffHand())) {
            inventory.setItemInOffHand(null);
            removed = true;
        }

        if (isElytra(player.getItemOnCursor())) {
            player.setItemOnCursor(null);
            removed = true;
        }

        return removed;
    }

    private boolean isElytra(ItemStack item) {
        return item != null && item.getType() == Material.ELYTRA;
    }

    /**
     * An unknown sound name makes valueOf throw IllegalArgumentException. It is caught and logged,
     * so the removal still completes.
     */
    private void playConfiguredSound(Player player) {
        try {
            Sound sound = Sound.valueOf(config.getElytraSoundName());
            player.playSound(player.getLocation(), sound, config.getElytraSoundVolume(), config.getElytraSoundPitch());
        } catch (IllegalArgumentException ex) {
            plugin.getLogger().warning("Invalid Elytra sound in config: " + config.getElytraSoundName());
        }
    }
}
