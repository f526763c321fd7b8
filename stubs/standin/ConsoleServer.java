// Stand-in for the Paper server's console: loads the plug-in as Paper would and plays its jobs from typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class ConsoleServer {
    private static final String USAGE = "usage: dragonscurse [args] | tab dragonscurse [args] | join <player> [locale]"
            + " | quit|click|drag|swap|inv <player> | grant <player> <advancement> | perm <player> <permission>"
            + " | move <player> <world> <x> <y> <z> | pickup|wear|cursor <player> <material> | wait <ticks> | stop";

    private final Server server;
    private final PluginManager events;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender("CONSOLE");

    /** Sets up the server in runFolder, then creates and enables the main class that plugin.yml names. */
    public ConsoleServer(File runFolder, Consumer<String> out) throws IOException, ReflectiveOperationException {
        server = new Server(runFolder, out);
        events = server.getPluginManager();
        Map<String, Object> description;
        try (InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, (String) description.get("name"), commands.keySet());
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ConsoleServer console = new ConsoleServer(new File("run"), out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.run(line);
        }
        console.stop();
    }

    /** Runs one typed line; an unknown line or a bad argument prints the usage and the server goes on. */
    public void run(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command != null) {
            command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        try {
            switch (words[0]) {
                case "tab" -> server.print(plugin.getCommand(words[1])
                        .tabComplete(console, words[1], Arrays.copyOfRange(words, 2, words.length)).toString());
                case "join" -> {
                    events.callEvent(new PlayerJoinEvent(server.join(words[1], words.length > 2 ? words[2] : "en_us")));
                    // A client takes ticks to log in, so what the join scheduled runs before the
                    // player can act.
                    runTicks(1);
                }
                // Paper fires PlayerQuitEvent when a player leaves, but this stub only marks the
                // player offline.
                case "quit" -> player(words[1]).setOnline(false);
                case "grant" -> player(words[1]).grantAdvancement(
                        Objects.requireNonNull(Bukkit.getAdvancement(NamespacedKey.fromString(words[2]))));
                case "perm" -> player(words[1]).addPermission(words[2]);
                case "move" -> move(player(words[1]), new Location(Objects.requireNonNull(server.getWorld(words[2])),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
                case "pickup" -> pickup(player(words[1]), new ItemStack(Material.valueOf(words[2])));
                case "click" -> events.callEvent(new InventoryClickEvent(player(words[1])));
                case "drag" -> events.callEvent(new InventoryDragEvent(player(words[1])));
                case "swap" -> swap(player(words[1]));
                case "wear" -> player(words[1]).getInventory().setChestplate(new ItemStack(Material.valueOf(words[2])));
                case "cursor" -> player(words[1]).setItemOnCursor(new ItemStack(Material.valueOf(words[2])));
                case "inv" -> printInventory(player(words[1]));
                case "wait" -> runTicks(Integer.parseInt(words[1]));
                default -> server.print(USAGE);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
            server.print(USAGE);
        }
    }

    public void stop() {
        // Paper also cancels the plug-in's tasks and unregisters its listeners when disabling it,
        // while this stub only calls onDisable.
        plugin.onDisable();
    }

    private void runTicks(int ticks) throws InterruptedException {
        for (int tick = 0; tick < ticks; tick++) {
            Thread.sleep(50);
            server.getScheduler().tick();
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null || !player.isOnline()) {
            throw new IllegalArgumentException("Not online: " + name);
        }
        return player;
    }

    /** Applies the move after the event unless a listener teleported the player, as a server does. */
    private void move(Player player, Location to) {
        Location from = player.getLocation();
        events.callEvent(new PlayerMoveEvent(player, from, to));
        // Unlike Paper, a cancelled event or a destination changed by a listener is not applied
        // here. Only a listener that sets a new location object keeps the player from moving to
        // the typed point.
        if (player.getLocation() == from) {
            player.setLocation(to);
        }
    }

    private void pickup(Player player, ItemStack item) {
        // Paper fires EntityPickupItemEvent before the item enters the inventory, and cancelling
        // it stops the pickup. Here the item is added first and the event only reports it.
        if (player.getInventory().addItem(item)) {
            events.callEvent(new EntityPickupItemEvent(player, new Item(item)));
        }
    }

    /** The stand-in's players always hold hotbar slot 0 in the main hand. */
    private void swap(Player player) {
        PlayerInventory inventory = player.getInventory();
        ItemStack mainHand = inventory.getItem(0);
        inventory.setItem(0, inventory.getItemInOffHand());
        inventory.setItemInOffHand(mainHand);
        // Paper fires this event before the hands change and lets it be cancelled, but this stub
        // swaps first, so listeners see the already swapped inventory.
        events.callEvent(new PlayerSwapHandItemsEvent(player));
    }

    private void printInventory(Player player) {
        List<String> items = new ArrayList<>();
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                items.add(slot + "=" + inventory.getItem(slot));
            }
        }
        if (player.getItemOnCursor() != null) {
            items.add("cursor=" + player.getItemOnCursor());
        }
        server.print("[" + player.getName() + "] inventory: " + (items.isEmpty() ? "empty" : String.join(" ", items)));
    }
}
