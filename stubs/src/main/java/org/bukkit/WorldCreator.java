// Stand-in for Bukkit's WorldCreator (the Spigot API is not served here).
package org.bukkit;

public class WorldCreator {
    private final String name;
    private WorldType type = WorldType.NORMAL;

    public WorldCreator(String name) { this.name = name; }

    public String name() { return name; }
    public WorldCreator environment(World.Environment environment) { return this; }
    public WorldCreator type(WorldType type) { this.type = type; return this; }
    public WorldType type() { return type; }
    /** Loads the world, making its folder in the world container when it is new. */
    public World createWorld() { return Bukkit.createWorld(this); }
}
