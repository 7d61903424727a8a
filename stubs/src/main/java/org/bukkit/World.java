// Stand-in for Bukkit's World (the Spigot API is not served here): a name, an environment and a type.
package org.bukkit;

public class World {
    public enum Environment { NORMAL }

    private final String name;
    public final Environment environment;
    public final WorldType type;

    public World(String name, Environment environment, WorldType type) {
        this.name = name;
        this.environment = environment;
        this.type = type;
    }

    public String getName() { return name; }
}
