// Stand-in for Bukkit's Command (the Spigot API is not served here).
package org.bukkit.command;

public class Command {
    private final String usage;

    public Command(String usage) {
        this.usage = usage == null ? "/<command>" : usage;
    }

    public String getUsage() { return usage; }
}
