// Stand-in for the Paper API: fired by the console server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryDragEvent {
    private final HumanEntity whoClicked;

    public InventoryDragEvent(HumanEntity whoClicked) {
        this.whoClicked = whoClicked;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }
}
