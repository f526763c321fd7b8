// Stand-in for the Paper API: the supertype of Player that events hand out.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class HumanEntity extends CommandSender {
    public HumanEntity(String name) {
        super(name);
    }
}
