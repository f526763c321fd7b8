/*
 * Wires the plugin together on enable. It writes the default config, builds the config and
 * language managers, creates the services, registers the boundary and Elytra listeners, binds the
 * command and starts a repeating Elytra sweep. The same ConfigManager and LangManager instances
 * are shared across components, so reloadPlugin updates them all at once.
 */
package com.example.endouterlock;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class EndOuterLockPlugin extends JavaPlugin {
    private ConfigManager configManager;
    private LangManager langManager;
    private BukkitTask elytraSweepTask;

    @Override
    public void onEnable() {
        // Must run before any getter reads settings, so a fresh install has a config file; an
        // existing file is not overwritten.
        saveDefaultConfig();

        configManager = new ConfigManager(this);
        langManager = new LangManager(this, configManager);
        // Languages load before the services are built, so messages resolve from the first event.
        langManager.loadLanguages();

        AdvancementService advancementService = new AdvancementService(this, configManager);
        TeleportService teleportService = new TeleportService(configManager);
        CooldownService cooldownService = new CooldownService(configManager);
        MessageService messageService = new MessageService(this, configManager, langManager);
        ElytraRestrictionService elytraRestrictionService =
                new ElytraRestrictionService(this, configManager, advancementService, messageService);

        getServer().getPluginManager().registerEvents(
                new BoundaryListener(configManager, advancementService, teleportService, messageService, cooldownService),
                this
        );

        getServer().getPluginManager().registerEvents(
                new ElytraRestrictionListener(this, configManager, elytraRestrictionService),
                this
        );

        PluginCommand command = getCommand("dragonscurse");
        // getCommand returns null when the command is not declared in the plugin descriptor. In
        // that case the command is simply not bound.
        if (command != null) {
            EndOuterLockCommand executor = new EndOuterLockCommand(this, configManager, langManager);
            command.setExecutor(executor);
            command.setTabCompleter(executor);
        }

        startElytraSweepTask(elytraRestrictionService);

        getLogger().info("Dragon's Curse has been enabled.");
    }

    @Override
    public void onDisable() {
        if (elytraSweepTask != null) {
            elytraSweepTask.cancel();
            elytraSweepTask = null;
        }
        getLogger().info("Dragon's Curse has been disabled.");
    }

    public void reloadPlugin() {
        reloadConfig();
        configManager.reload();
        langManager.loadLanguages();
    }

    private void startElytraSweepTask(ElytraRestrictionService elytraRestrictionService) {
        if (elytraSweepTask != null) {
            elytraSweepTask.cancel();
        }

        // The interval is read once, here at startup. The runnable rechecks the enable flags on
        // each run, so toggling them by reload takes effect without restarting the task.
        long interval = Math.max(1L, configManager.getElytraCheckIntervalTicks());
        elytraSweepTask = getServer().getScheduler().runTaskTimer(this, () -> {
            if (!configManager.isPluginEnabled() || !configManager.isElytraEnabled()) {
                return;
            }
            getServer().getOnlinePlayers().forEach(elytraRestrictionService::enforce);
        }, interval, interval);
    }
}
