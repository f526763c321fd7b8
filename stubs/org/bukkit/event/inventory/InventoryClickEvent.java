// Stand-in for the Paper API: fired by the console server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryClickEvent {
    private final HumanEntity whoClicked;

    public InventoryClickEvent(HumanEntity whoClicked) {
        this.whoClicked = whoClicked;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }
}
