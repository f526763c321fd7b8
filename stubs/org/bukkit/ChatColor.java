// Stand-in for the Paper API: legacy colour codes, written as section sign and code.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
