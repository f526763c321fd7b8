// Stand-in for the Paper API: the item types that the console server hands out.
package org.bukkit;

public enum Material { ELYTRA, DIAMOND_CHESTPLATE, STONE }
