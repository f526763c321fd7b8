// Stand-in for the Paper API: whether a player has earned an advancement.
package org.bukkit.advancement;

public class AdvancementProgress {
    private final boolean done;

    public AdvancementProgress(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
