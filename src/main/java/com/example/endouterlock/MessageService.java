/*
 * Shows players configured warning text for two restrictions, leaving the outer End and elytra
 * use, as a title, a chat line or a repeating action bar. Each public show method checks its
 * enabled flag, gets per-player text from LangManager, parses ampersand colour codes and
 * dispatches on the configured type. One action-bar repeat task per player is kept in a map keyed
 * by UUID, and every new message cancels the previous task first.
 */
package com.example.endouterlock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class MessageService {

    private final JavaPlugin plugin;
    private final ConfigManager config;
    private final LangManager langManager;
    /**
     * Lets a newer message or a logout stop a player's still-running action-bar task.
     */
    private final Map<UUID, BukkitTask> activeActionBarTasks = new HashMap<>();

    public MessageService(JavaPlugin plugin, ConfigManager config, LangManager langManager) {
        this.plugin = plugin;
        this.config = config;
        this.langManager = langManager;
    }

    public void showOuterEndViolationMessage(Player player) {
        if (!config.isOuterEndMessageEnabled()) {
            return;
        }
        showMessage(player, config.getOuterEndMessageType(), config.getOuterEndMessageKey(), config.getOuterEndMessageDurationSeconds());
    }

    public void showElytraRestrictionMessage(Player player) {
        if (!config.isElytraMessageEnabled()) {
            return;
        }
        showMessage(player, config.getElytraMessageType(), config.getElytraMessageKey(), config.getElytraMessageDurationSeconds());
    }

    private void showMessage(Player player, String type, String key, int durationSeconds) {
        cancel(player);
        String text = langManager.getMessage(player, key);
        Component component = LegacyComponentSerializer.legacyAmpersand().deserialize(text);

        // Type matching ignores case, and any unrecognised type falls back to the action bar.
        switch (type.toLowerCase()) {
            case "title" -> showTitle(player, component, durationSeconds);
            case "chat" -> player.sendMessage(component);
            default -> showActionBar(player, component, durationSeconds);
        }
    }

    private void showActionBar(Player player, Component component, int durationSeconds) {
        // Durations below one second become one; for example, 3 seconds gives 60 ticks, so the
        // text is sent 6 times (elapsed 10 through 60) before the task stops.
        int totalTicks = Math.max(1, durationSeconds) * 20;
        // Action bar text fades quickly, so it is resent every 10 ticks until the duration has elapsed
        BukkitTask task = plugin.getServer().getScheduler().runTaskTimer(plugin, new Runnable() {
            int elapsed = 0;

            @Override
            public void run() {
                if (!player.isOnline()) {
                    // This is the service's cancel, which removes this task from the map and stops
                    // it.
                    cancel(player);
                    return;
                }
                player.sendActionBar(component);
                elapsed += 10;
                if (elapsed >= totalTicks) {
                    cancel(player);
                }
            }
        }, 0L, 10L);
        // The first run comes on a later tick, so the task is already in the map when it cancels
        // itself.
        activeActionBarTasks.put(player.getUniqueId(), task);
    }

    private void showTitle(Player player, Component component, int durationSeconds) {
        // The main title is empty and the message shows as the subtitle, staying at least one
        // second.
        player.showTitle(Title.title(
                Component.empty(),
                component,
                Title.Times.times(
                        Duration.ofMillis(150),
                        Duration.ofSeconds(Math.max(1, durationSeconds)),
                        Duration.ofMillis(250)
                )
        ));
    }

    /**
     * Stops only an action-bar task; titles and chat lines already sent are unaffected, and
     * nothing happens if none is running.
     */
    public void cancel(Player player) {
        BukkitTask old = activeActionBarTasks.remove(player.getUniqueId());
        if (old != null) {
            old.cancel();
        }
    }
}
