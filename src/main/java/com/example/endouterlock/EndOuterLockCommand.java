/*
 * Handles the dragonscurse command with two subcommands, reload and status, and offers them as tab
 * completions. Reload uses the main plugin's own reload routine when it can, and otherwise runs
 * the same three steps directly. Status prints live config values, so it reflects the last reload.
 * Every path returns true, so the server never prints the command's usage text.
 */
package com.example.endouterlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

public final class EndOuterLockCommand implements CommandExecutor, TabCompleter {
    private final JavaPlugin plugin;
    private final ConfigManager config;
    private final LangManager langManager;

    public EndOuterLockCommand(JavaPlugin plugin, ConfigManager config, LangManager langManager) {
        this.plugin = plugin;
        this.config = config;
        this.langManager = langManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, the sender sees the two subcommand forms instead of an error.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.YELLOW + "/dragonscurse reload");
            sender.sendMessage(ChatColor.YELLOW + "/dragonscurse status");
            return true;
        }

        // Matching ignores case via Locale.ROOT, so RELOAD and Reload both reach the reload branch
        // whatever the server locale.
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "reload" -> {
                // For a plugin instance of another type, the fallback branch reloads the Bukkit
                // config, the config manager and the language files, mirroring reloadPlugin.
                if (plugin instanceof EndOuterLockPlugin main) {
                    main.reloadPlugin();
                } else {
                    plugin.reloadConfig();
                    config.reload();
                    langManager.loadLanguages();
                }
                sender.sendMessage(ChatColor.GREEN + "Dragon's Curse config and language files reloaded.");
                return true;
            }
            case "status" -> {
                sender.sendMessage(ChatColor.GREEN + "Dragon's Curse status:");
                sender.sendMessage(ChatColor.GRAY + "Enabled: " + ChatColor.WHITE + config.isPluginEnabled());
                sender.sendMessage(ChatColor.GRAY + "Outer End restriction: " + ChatColor.WHITE + config.isOuterEndEnabled());
                sender.sendMessage(ChatColor.GRAY + "Outer End radius: " + ChatColor.WHITE + config.getOuterEndRadius());
                sender.sendMessage(ChatColor.GRAY + "Elytra restriction: " + ChatColor.WHITE + config.isElytraEnabled());
                sender.sendMessage(ChatColor.GRAY + "Default locale: " + ChatColor.WHITE + config.getDefaultLocale());
                sender.sendMessage(ChatColor.GRAY + "Advancement: " + ChatColor.WHITE + config.getAdvancementKey());
                return true;
            }
            default -> {
                sender.sendMessage(ChatColor.RED + "Unknown subcommand.");
                return true;
            }
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Only the first argument is completed, by prefix. An empty input offers both, "re" offers
        // reload, and "x" offers none; later arguments get an empty list.
        if (args.length == 1) {
            String input = args[0].toLowerCase(Locale.ROOT);
            if ("reload".startsWith(input)) {
                completions.add("reload");
            }
            if ("status".startsWith(input)) {
                completions.add("status");
            }
        }
        return completions;
    }
}
