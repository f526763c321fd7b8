/*
 * Reads every plugin setting from the plugin's live FileConfiguration on each call and supplies a
 * built-in default when a key is absent. Nothing is cached, so after reload() every getter returns
 * the new values at once, and callers may query it on every event.
 */
package com.example.endouterlock;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConfigManager {
    private final JavaPlugin plugin;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Rereads the config file from disk, so later getters see its current contents.
     */
    public void reload() {
        plugin.reloadConfig();
    }

    private FileConfiguration config() {
        return plugin.getConfig();
    }

    public boolean isPluginEnabled() {
        return config().getBoolean("enabled", true);
    }

    /**
     * Expected in namespace:path form, since the advancement check parses it with
     * NamespacedKey.fromString.
     */
    public String getAdvancementKey() {
        return config().getString("advancement", "minecraft:end/kill_dragon");
    }

    public boolean isOuterEndEnabled() {
        return config().getBoolean("outer-end.enabled", true);
    }

    public double getOuterEndRadius() {
        return config().getDouble("outer-end.radius", 800.0D);
    }

    /**
     * Squared so the boundary check can compare it against x² + z² directly; the default 800 gives
     * 640000. A negative radius squares to a positive value.
     */
    public double getOuterEndRadiusSquared() {
        double r = getOuterEndRadius();
        return r * r;
    }

    public boolean isBypassEnabled() {
        return config().getBoolean("outer-end.bypass.enabled", true);
    }

    public String getBypassPermission() {
        return config().getString("outer-end.bypass.permission", "endouterlock.bypass");
    }

    public boolean useWorldSpawn() {
        return config().getBoolean("outer-end.teleport.use-world-spawn", true);
    }

    public String getTeleportWorld() {
        return config().getString("outer-end.teleport.world", "world");
    }

    public double getTeleportX() {
        return config().getDouble("outer-end.teleport.x", 0.5D);
    }

    public double getTeleportY() {
        return config().getDouble("outer-end.teleport.y", 64.0D);
    }

    public double getTeleportZ() {
        return config().getDouble("outer-end.teleport.z", 0.5D);
    }

    /**
     * Stored as doubles in YAML and narrowed to float, the type Bukkit locations use for rotation.
     */
    public float getTeleportYaw() {
        return (float) config().getDouble("outer-end.teleport.yaw", 0.0D);
    }

    public float getTeleportPitch() {
        return (float) config().getDouble("outer-end.teleport.pitch", 0.0D);
    }

    public boolean isOuterEndMessageEnabled() {
        return config().getBoolean("outer-end.message.enabled", true);
    }

    public String getOuterEndMessageType() {
        return config().getString("outer-end.message.type", "actionbar");
    }

    public String getOuterEndMessageKey() {
        return config().getString("outer-end.message.text-key", "restriction_message");
    }

    public int getOuterEndMessageDurationSeconds() {
        return config().getInt("outer-end.message.duration-seconds", 5);
    }

    /**
     * In seconds; the cooldown multiplies this by 1000, so the default 3 becomes 3000 ms.
     */
    public int getOuterEndTeleportCooldownSeconds() {
        return config().getInt("outer-end.cooldown.teleport-seconds", 3);
    }

    public boolean isElytraEnabled() {
        return config().getBoolean("elytra.enabled", true);
    }

    /**
     * Clamped to at least 1, so a configured 0 or -5 both yield a one-tick interval.
     */
    public long getElytraCheckIntervalTicks() {
        return Math.max(1L, config().getLong("elytra.check-interval-ticks", 20L));
    }

    public boolean isElytraSoundEnabled() {
        return config().getBoolean("elytra.sound.enabled", true);
    }

    /**
     * Must match a Sound enum constant name exactly, because it is resolved with Sound.valueOf.
     * Any other name logs a warning and plays no sound.
     */
    public String getElytraSoundName() {
        return config().getString("elytra.sound.name", "BLOCK_LAVA_EXTINGUISH");
    }

    public float getElytraSoundVolume() {
        return (float) config().getDouble("elytra.sound.volume", 1.0D);
    }

    public float getElytraSoundPitch() {
        return (float) config().getDouble("elytra.sound.pitch", 1.0D);
    }

    public boolean isElytraMessageEnabled() {
        return config().getBoolean("elytra.message.enabled", true);
    }

    public String getElytraMessageType() {
        return config().getString("elytra.message.type", "actionbar");
    }

    public String getElytraMessageKey() {
        return config().getString("elytra.message.text-key", "elytra_restriction_message");
    }

    public int getElytraMessageDurationSeconds() {
        return config().getInt("elytra.message.duration-seconds", 3);
    }

    /**
     * Lowercased with the JVM's default locale, so the value can match the lowercase language file
     * keys.
     */
    public String getDefaultLocale() {
        return config().getString("language.default-locale", "en_us").toLowerCase();
    }
}
