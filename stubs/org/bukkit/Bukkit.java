// Stand-in for the Paper API: the static door to the one running server.
package org.bukkit;

import org.bukkit.advancement.Advancement;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server running) {
        server = running;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Advancement getAdvancement(NamespacedKey key) {
        return server.getAdvancement(key);
    }
}
