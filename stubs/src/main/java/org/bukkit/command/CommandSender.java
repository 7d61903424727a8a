// Stand-in for Bukkit's CommandSender (the Spigot API is not served here).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String node);
}
