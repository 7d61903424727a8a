// Stand-in for Bukkit's World (the Spigot API is not served here): a loaded world, known by its name.
package org.bukkit;

public class World {
    public enum Environment { NORMAL }

    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
}
