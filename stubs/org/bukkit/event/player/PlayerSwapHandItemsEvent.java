// Stand-in for the Paper API: fired by the console server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerSwapHandItemsEvent {
    private final Player player;

    public PlayerSwapHandItemsEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
