// Stand-in for the Paper API: fired by the console server.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;

public class EntityPickupItemEvent {
    private final HumanEntity entity;
    private final Item item;

    public EntityPickupItemEvent(HumanEntity entity, Item item) {
        this.entity = entity;
        this.item = item;
    }

    public HumanEntity getEntity() {
        return entity;
    }

    public Item getItem() {
        return item;
    }
}
