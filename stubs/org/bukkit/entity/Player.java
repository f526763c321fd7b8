// Stand-in for the Paper API: a player, whose messages, titles, sounds and moves are printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Messages, titles, sounds, teleports and inventory updates are printed here instead of sent.
 * hasPermission is true only for permissions added here, with none of the operator or plugin.yml
 * defaults Paper applies. teleport always succeeds, and playSound ignores place, volume and pitch.
 * In Paper, Player is an interface.
 */
public class Player extends HumanEntity implements Audience {
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final Set<Advancement> advancements = new HashSet<>();
    private String locale;
    private boolean online;
    private Location location;
    private ItemStack itemOnCursor;

    public Player(String name, Location location) {
        super(name);
        // Derived from the name, so a player keeps one UUID across joins.
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void grantAdvancement(Advancement advancement) {
        advancements.add(advancement);
    }

    public AdvancementProgress getAdvancementProgress(Advancement advancement) {
        return new AdvancementProgress(advancements.contains(advancement));
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /** Moves the player as walking does, unlike teleport. */
    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean teleport(Location target) {
        location = target;
        shown("teleported to " + target);
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return itemOnCursor;
    }

    public void setItemOnCursor(ItemStack item) {
        itemOnCursor = item;
    }

    public void updateInventory() {
        shown("inventory updated");
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        shown("sound " + sound);
    }

    @Override
    public void sendMessage(Component message) {
        shown("message: " + text(message));
    }

    @Override
    public void sendActionBar(Component message) {
        shown("action bar: " + text(message));
    }

    @Override
    public void showTitle(Title title) {
        shown("title: " + text(title.title()) + " | subtitle: " + text(title.subtitle()));
    }

    private static String text(Component component) {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }
}
