// Stand-in for the Paper API: a world with its environment and spawn point.
package org.bukkit;

/**
 * This is a class whose spawn is fixed when it is built; in Paper, World is an interface with a
 * settable spawn.
 */
public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final double spawnX;
    private final double spawnY;
    private final double spawnZ;

    public World(String name, Environment environment, double spawnX, double spawnY, double spawnZ) {
        this.name = name;
        this.environment = environment;
        this.spawnX = spawnX;
        this.spawnY = spawnY;
        this.spawnZ = spawnZ;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Location getSpawnLocation() {
        return new Location(this, spawnX, spawnY, spawnZ);
    }
}
