// Stand-in for the Paper API: the console or a player, whatever it is sent is printed by the server.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        shown("message: " + message);
    }

    /** Prints what this sender is shown or has done to them, colour codes left out. */
    protected void shown(String what) {
        Bukkit.getServer().print("[" + name + "] " + what.replaceAll("\u00a7.", ""));
    }
}
