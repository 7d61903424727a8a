// Stand-in for Bukkit's CommandExecutor (the Spigot API is not served here).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
