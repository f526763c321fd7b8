// Stand-in for the Paper API: 41 slots, 0-35 storage, 36-39 armour (38 chestplate), 40 off-hand.
package org.bukkit.inventory;

public class PlayerInventory {
    private static final int CHESTPLATE = 38;
    private static final int OFF_HAND = 40;

    private final ItemStack[] slots = new ItemStack[41];

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** Puts the item into the first empty storage slot; false when storage is full. */
    public boolean addItem(ItemStack item) {
        for (int slot = 0; slot < 36; slot++) {
            if (slots[slot] == null) {
                slots[slot] = item;
                return true;
            }
        }
        return false;
    }

    public ItemStack getChestplate() {
        return slots[CHESTPLATE];
    }

    public void setChestplate(ItemStack item) {
        slots[CHESTPLATE] = item;
    }

    public ItemStack getItemInOffHand() {
        return slots[OFF_HAND];
    }

    public void setItemInOffHand(ItemStack item) {
        slots[OFF_HAND] = item;
    }
}
