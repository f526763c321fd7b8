// Stand-in for the Paper API: sound names a config may give.
package org.bukkit;

public enum Sound { BLOCK_LAVA_EXTINGUISH }
