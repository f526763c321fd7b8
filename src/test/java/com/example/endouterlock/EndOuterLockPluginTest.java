/*
 * Each test gets a fresh ConsoleServer in its own temporary folder, feeds it console lines such as
 * join, move, pickup, wear, grant and dragonscurse, and checks what it prints. Every printed line
 * lands in out in order, and shown picks the ones addressed to one player. configure edits the
 * written config.yml as text and then reloads, so settings can change mid-test. tick advances the
 * scheduler directly, so delayed and repeating tasks run at once.
 */
package com.example.endouterlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Plays each job on the stand-in server, with the plug-in enabled as its onEnable joins it. */
final class EndOuterLockPluginTest {
    /**
     * What Player.teleport prints for the spawn of world, which Server fixes at 0.5 64 0.5; the
     * default config sends players there.
     */
    private static final String TO_SPAWN = "teleported to world 0.5 64.0 0.5";
    private static final String HELD_BACK = "action bar: The Dragon's Curse holds you back until the Ender Dragon is slain.";
    private static final String BURNED = "action bar: The Dragon's Curse destroys your elytra until the Ender Dragon is slain.";

    /**
     * JUnit gives each test its own empty folder, so the plug-in writes its files afresh each
     * time.
     */
    @TempDir
    Path dir;
    private final List<String> out = new ArrayList<>();
    private ConsoleServer console;

    @BeforeEach
    void enable() throws Exception {
        // Building the server also calls Bukkit.setServer, and that server is what
        // Bukkit.getServer returns in tick and in the tests.
        console = new ConsoleServer(dir.toFile(), out::add);
    }

    private void run(String... lines) throws InterruptedException {
        for (String line : lines) {
            console.run(line);
        }
    }

    // Ticks without the console's 50 ms pauses.
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.getServer().getScheduler().tick();
        }
    }

    /** Walks the player from x=600 to x=601 at z=600, outside the 800 radius. */
    private void crossRadius(String player, String world) throws InterruptedException {
        // Horizontally, 600,600 lies about 848.5 from 0,0 and 601,600 about 849.2, so both are
        // past 800.
        run("move " + player + " " + world + " 600 64 600", "move " + player + " " + world + " 601 64 600");
    }

    private void configure(String from, String to) throws Exception {
        Path config = dir.resolve("plugins/EndOuterLock/config.yml");
        // String.replace changes every match, and changes nothing when from is absent, so callers
        // pass text long enough to hit one key, such as the two-line outer-end block.
        Files.writeString(config, Files.readString(config).replace(from, to));
        run("dragonscurse reload");
    }

    private List<String> shown(String player) {
        String prefix = "[" + player + "] ";
        // Strips the "[name] " prefix that CommandSender.shown adds, so asserts compare bare
        // texts.
        return out.stream().filter(line -> line.startsWith(prefix)).map(line -> line.substring(prefix.length())).toList();
    }

    @Test
    void enableWritesResourcesKeepsEditedFilesAndDisableStopsTheSweep() throws Exception {
        Path folder = dir.resolve("plugins/EndOuterLock");
        assertTrue(Files.isRegularFile(folder.resolve("config.yml")));
        try (Stream<Path> files = Files.list(folder.resolve("lang"))) {
            assertEquals(11, files.count());
        }
        // Editing en_us and restarting on the same folder checks that enable leaves an existing
        // language file alone: the action bar then reads edited.
        Files.writeString(folder.resolve("lang/en_us.yml"), "restriction_message: edited\n");
        console.stop();
        console = new ConsoleServer(dir.toFile(), out::add);
        run("join Steve");
        crossRadius("Steve", "world_the_end");
        tick(1);
        assertEquals(List.of(TO_SPAWN, "action bar: edited"), shown("Steve"));
        run("dragonscurse status");
        assertTrue(out.contains("[CONSOLE] message: Outer End radius: 800.0"));

        // After stop, an elytra worn for 40 ticks draws no inventory update, so disabling must
        // cancel the repeating sweep.
        console.stop();
        run("wear Steve ELYTRA");
        tick(40);
        assertFalse(shown("Steve").contains("inventory updated"));
    }

    @Test
    void crossingTheRadiusInTheEndSendsThePlayerBackInTheirLanguageOncePerCooldown() throws Exception {
        // The locale de_de selects the German text, and moving from x 100 to 900 at z 0 crosses
        // 800.
        run("join Steve de_de", "move Steve world_the_end 100 64 0", "move Steve world_the_end 900 64 0");
        tick(1);
        assertEquals(List.of(TO_SPAWN, "action bar: Der Drachenfluch hält dich zurück, bis der Enderdrache besiegt ist."),
                shown("Steve"));

        // Crossing again at once, with no tick between, falls inside the cooldown and adds no
        // teleport.
        run("move Steve world_the_end 100 64 0", "move Steve world_the_end 900 64 0");
        assertEquals(1, shown("Steve").stream().filter(TO_SPAWN::equals).count());
    }

    @Test
    void theConfiguredPlaceIsUsedWithoutWorldSpawnAndTheOwnWorldWhenTheWorldIsUnknown() throws Exception {
        configure("use-world-spawn: true", "use-world-spawn: false");
        configure("x: 0.5", "x: 42.5");
        run("join Steve");
        crossRadius("Steve", "world_the_end");
        assertEquals("teleported to world 42.5 64.0 0.5", shown("Steve").get(0));

        // With an unknown world name, TeleportService falls back to the player's own world,
        // world_the_end, and keeps the coordinates.
        configure("world: world", "world: nowhere");
        run("join Alex");
        crossRadius("Alex", "world_the_end");
        assertEquals("teleported to world_the_end 42.5 64.0 0.5", shown("Alex").get(0));
    }

    @Test
    void nobodyIsSentBackInsideTheRadiusElsewhereWithBypassOrAdvancementOrWhenSwitchedOff() throws Exception {
        // Inner never leaves the radius: x 700 and 702 at z 0 both stay under 800.
        run("join Inner", "move Inner world_the_end 700 64 0", "move Inner world_the_end 702 64 0");
        run("join Nether");
        crossRadius("Nether", "world_nether");
        run("join Bypass", "perm Bypass endouterlock.bypass");
        crossRadius("Bypass", "world_the_end");
        run("join Slayer", "grant Slayer minecraft:end/kill_dragon");
        crossRadius("Slayer", "world_the_end");
        // The two-line text hits only outer-end's enabled key. It is switched back on before the
        // next change, so each player meets one switch turned off.
        configure("outer-end:\n  enabled: true", "outer-end:\n  enabled: false");
        run("join Off");
        crossRadius("Off", "world_the_end");
        configure("outer-end:\n  enabled: false", "outer-end:\n  enabled: true");
        configure("enabled: true\nadvancement", "enabled: false\nadvancement");
        run("join AllOff");
        crossRadius("AllOff", "world_the_end");
        // out::toString prints the whole log when the assert fails, showing who was moved.
        assertFalse(out.stream().anyMatch(line -> line.contains("teleported")), out::toString);
    }

    @Test
    void aPickedUpElytraIsDeletedOneTickLaterWithSoundMessageAndUpdate() throws Exception {
        // inv before any tick still lists the elytra in slot 0, because the deletion runs on a
        // later tick.
        run("join Steve", "pickup Steve ELYTRA", "inv Steve");
        tick(2);
        run("inv Steve");
        assertEquals(List.of("inventory: 0=ELYTRA", "sound BLOCK_LAVA_EXTINGUISH", "inventory updated", BURNED,
                "inventory: empty"), shown("Steve"));
    }

    @Test
    void theSweepDeletesElytraFromChestplateOffHandAndCursorUnlessTheAdvancementIsEarned() throws Exception {
        run("join Steve", "wear Steve ELYTRA", "cursor Steve ELYTRA");
        Bukkit.getServer().getPlayer("Steve").getInventory().setItemInOffHand(new ItemStack(Material.ELYTRA));
        run("join Slayer", "grant Slayer minecraft:end/kill_dragon", "wear Slayer ELYTRA");
        tick(20);
        run("inv Steve", "inv Slayer");
        assertTrue(shown("Steve").containsAll(List.of("inventory updated", "inventory: empty")), out::toString);
        // Slayer holds the advancement and so keeps the elytra in chestplate slot 38.
        assertEquals(List.of("inventory: 38=ELYTRA"), shown("Slayer"));
    }

    @Test
    void anUnknownSoundIsLoggedAndTheElytraStillDeleted() throws Exception {
        configure("name: BLOCK_LAVA_EXTINGUISH", "name: NO_SUCH_SOUND");
        run("join Steve", "pickup Steve ELYTRA");
        tick(1);
        assertTrue(out.contains("[WARNING] [EndOuterLock] Invalid Elytra sound in config: NO_SUCH_SOUND"));
        assertEquals(List.of("inventory updated"), shown("Steve"));
    }

    @Test
    void theActionBarRepeatsForItsDurationAndTitleAndChatAreShownOnce() throws Exception {
        run("join Steve");
        crossRadius("Steve", "world_the_end");
        // 200 ticks outlast the action bar's run, so a count of 10 also shows that it stops.
        tick(200);
        // Five seconds, resent every 10 ticks.
        assertEquals(10, shown("Steve").stream().filter(HELD_BACK::equals).count());

        configure("type: actionbar", "type: title");
        run("join Alex");
        crossRadius("Alex", "world_the_end");
        configure("type: title", "type: chat");
        run("join Sam");
        crossRadius("Sam", "world_the_end");
        tick(20);
        // The title is empty, which leaves two spaces before the bar; the text goes in the
        // subtitle.
        assertEquals(List.of(TO_SPAWN, "title:  | subtitle: The Dragon's Curse holds you back until the Ender Dragon is slain."),
                shown("Alex"));
        assertEquals(List.of(TO_SPAWN, "message: The Dragon's Curse holds you back until the Ender Dragon is slain."),
                shown("Sam"));
    }

    @Test
    void aMessageFallsBackToTheLanguageThenTheDefaultLocaleThenTheKey() throws Exception {
        // de_at gets the German text by its language de, while xx_yy matches nothing and gets the
        // default, English.
        run("join Austrian de_at", "join Stranger xx_yy");
        crossRadius("Austrian", "world_the_end");
        crossRadius("Stranger", "world_the_end");
        configure("text-key: restriction_message", "text-key: no_such_key");
        run("join Keyless");
        crossRadius("Keyless", "world_the_end");
        tick(1);
        // Index 0 of each list is the teleport line, so the message sits at index 1.
        assertEquals("action bar: Der Drachenfluch hält dich zurück, bis der Enderdrache besiegt ist.",
                shown("Austrian").get(1));
        assertEquals(HELD_BACK, shown("Stranger").get(1));
        assertEquals("action bar: no_such_key", shown("Keyless").get(1));
    }

    @Test
    void theCommandShowsStatusReloadsListsRejectsAndCompletes() throws Exception {
        // 500 is an integer in YAML, yet the status line prints it as 500.0.
        configure("radius: 800.0", "radius: 500");
        // Bare dragonscurse lists the subcommands and fly is rejected. Completion ignores case, so
        // RE gives reload, and x gives an empty list, printed as [].
        run("dragonscurse status", "dragonscurse", "dragonscurse fly", "tab dragonscurse RE", "tab dragonscurse s",
                "tab dragonscurse x");
        assertTrue(out.containsAll(List.of(
                "[CONSOLE] message: Dragon's Curse config and language files reloaded.",
                "[CONSOLE] message: Outer End radius: 500.0",
                "[CONSOLE] message: Advancement: minecraft:end/kill_dragon",
                "[CONSOLE] message: /dragonscurse reload",
                "[CONSOLE] message: /dragonscurse status",
                "[CONSOLE] message: Unknown subcommand.",
                "[reload]", "[status]", "[]")), out::toString);
    }

    @Test
    void aMalformedOrUnknownAdvancementKeepsBothRestrictionsAndWarns() throws Exception {
        // Spaces and capitals make Not A Key malformed, so no key is built from it.
        configure("advancement: minecraft:end/kill_dragon", "advancement: Not A Key");
        run("join Slayer", "grant Slayer minecraft:end/kill_dragon", "pickup Slayer ELYTRA");
        crossRadius("Slayer", "world_the_end");
        // minecraft:end/no_such is well formed but is not among the server's advancements.
        configure("advancement: Not A Key", "advancement: minecraft:end/no_such");
        run("join Other", "grant Other minecraft:end/kill_dragon", "pickup Other ELYTRA");
        crossRadius("Other", "world_the_end");
        tick(1);
        // Though both players were granted kill_dragon, each is still teleported and loses the
        // elytra.
        for (String player : List.of("Slayer", "Other")) {
            assertTrue(shown(player).containsAll(List.of(TO_SPAWN, "inventory updated")), out::toString);
        }
        assertTrue(out.contains("[WARNING] [EndOuterLock] Invalid advancement key in config: Not A Key"));
        assertTrue(out.contains("[WARNING] [EndOuterLock] Advancement not found: minecraft:end/no_such"));
    }
}
