// Stand-in for the Paper API: the server's worlds, advancements, players, events and scheduler.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<NamespacedKey, Advancement> advancements = new HashMap<>();
    // Players stay known after they quit, as a server keeps their data.
    private final Map<String, Player> players = new LinkedHashMap<>();

    /** Everything the server logs or shows a player goes to out, one line each. */
    public Server(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        for (World world : List.of(
                new World("world", World.Environment.NORMAL, 0.5, 64, 0.5),
                new World("world_nether", World.Environment.NETHER, 0.5, 64, 0.5),
                new World("world_the_end", World.Environment.THE_END, 100.5, 49, 0.5))) {
            worlds.put(world.getName(), world);
        }
        for (String key : List.of("story/root", "story/enter_the_end", "end/root", "end/kill_dragon",
                "end/enter_end_gateway", "end/elytra")) {
            advancements.put(NamespacedKey.fromString(key), new Advancement());
        }
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    public void print(String line) {
        out.accept(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Advancement getAdvancement(NamespacedKey key) {
        return advancements.get(key);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /** A known player of that name, online or not; null for one who never joined. */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    /** A new player starts at the spawn of world; one who joined before is where they left. */
    public Player join(String name, String locale) {
        Player player = players.computeIfAbsent(name, n -> new Player(n, getWorld("world").getSpawnLocation()));
        player.setLocale(locale);
        player.setOnline(true);
        return player;
    }
}
