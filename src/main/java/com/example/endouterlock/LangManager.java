/*
 * Loads one YAML message file per supported locale from the plugin's lang folder and resolves
 * message keys for a player. Lookup tries the player's locale, then the configured default, then
 * returns the key itself, so a missing translation shows the raw key instead of failing.
 * loadLanguages must run before getMessage, because the map starts empty.
 */
package com.example.endouterlock;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class LangManager {
    private static final List<String> SUPPORTED_LOCALES = List.of(
            "ja_jp",
            "en_us",
            "ko_kr",
            "zh_cn",
            "zh_tw",
            "es_es",
            "it_it",
            "de_de",
            "pt_br",
            "fr_fr",
            "ru_ru"
    );

    private final JavaPlugin plugin;
    private final ConfigManager config;
    private final Map<String, YamlConfiguration> loadedLanguages = new HashMap<>();

    public LangManager(JavaPlugin plugin, ConfigManager config) {
        this.plugin = plugin;
        this.config = config;
    }

    public void loadLanguages() {
        saveLanguageFilesIfMissing();
        // Bundled files are copied first, then the map is cleared and refilled, so a reload picks
        // up edited files and drops removed ones.
        loadedLanguages.clear();
        SUPPORTED_LOCALES.forEach(this::loadLanguage);
    }

    public String getMessage(Player player, String key) {
        String locale = normalizeLocale(player.getLocale());
        String defaultLocale = normalizeLocale(config.getDefaultLocale());

        String value = getMessageFromLocale(locale, key);
        if (value != null) {
            return value;
        }

        value = getMessageFromLocale(defaultLocale, key);
        if (value != null) {
            return value;
        }

        return key;
    }

    private void saveLanguageFilesIfMissing() {
        File folder = new File(plugin.getDataFolder(), "lang");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        for (String locale : SUPPORTED_LOCALES) {
            String fileName = locale + ".yml";
            File outFile = new File(folder, fileName);
            // Existing files are never overwritten, so edits made on the server survive restarts.
            if (!outFile.exists()) {
                plugin.saveResource("lang/" + fileName, false);
            }
        }
    }

    private void loadLanguage(String locale) {
        File file = new File(new File(plugin.getDataFolder(), "lang"), locale + ".yml");
        if (file.exists()) {
            loadedLanguages.put(locale, YamlConfiguration.loadConfiguration(file));
        }
    }

    private String getMessageFromLocale(String locale, String key) {
        YamlConfiguration cfg = loadedLanguages.get(locale);
        if (cfg == null) {
            return null;
        }
        return cfg.getString(key);
    }

    /**
     * Maps a client locale to a loaded file key. For example, en-GB becomes en_gb, which is not
     * loaded, so it is cut to en and mapped to en_us; zh_TW becomes zh_tw and is kept because that
     * file loads. Unknown languages, and null or blank input, fall back to the configured default.
     */
    private String normalizeLocale(String locale) {
        if (locale == null || locale.isBlank()) {
            return config.getDefaultLocale();
        }

        locale = locale.toLowerCase(Locale.ROOT).replace('-', '_');

        if (loadedLanguages.containsKey(locale)) {
            return locale;
        }

        // A leading underscore gives index 0, so the whole string is kept, matches no case and
        // falls to the default.
        int idx = locale.indexOf('_');
        if (idx > 0) {
            locale = locale.substring(0, idx);
        }

        return switch (locale) {
            case "ja" -> "ja_jp";
            case "en" -> "en_us";
            case "ko" -> "ko_kr";
            case "zh" -> "zh_cn";
            case "es" -> "es_es";
            case "it" -> "it_it";
            case "de" -> "de_de";
            case "pt" -> "pt_br";
            case "fr" -> "fr_fr";
            case "ru" -> "ru_ru";
            default -> config.getDefaultLocale();
        };
    }
}
