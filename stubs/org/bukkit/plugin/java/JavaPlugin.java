// Stand-in for the Paper API: a plug-in's data folder, bundled resources, config, commands and log.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the server's loader before onEnable, with what plugin.yml names. */
    public final void init(Server server, String name, Collection<String> commandNames) {
        this.server = server;
        this.dataFolder = new File(server.getFolder(), "plugins/" + name);
        commandNames.forEach(command -> commands.put(command, new PluginCommand()));
        this.logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                server.print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Copies a bundled resource into the data folder, keeping an existing file unless replace. */
    public void saveResource(String path, boolean replace) {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("Resource not bundled: " + path);
            }
            File out = new File(dataFolder, path);
            // Paper logs a warning when the file already exists and replace is false, whereas this
            // stub returns silently.
            if (out.exists() && !replace) {
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Paper, the bundled config.yml is not set as defaults, so keys missing from the
        // file on disk have no fallback.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
