// Stand-in for Bukkit's Server interface (the Spigot API is not served here).
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    Player getPlayer(UUID id);
    PluginManager getPluginManager();
    PluginCommand getPluginCommand(String name);
    BukkitScheduler getScheduler();
    ScoreboardManager getScoreboardManager();
    Messenger getMessenger();
    World getWorld(String name);
    World createWorld(WorldCreator creator);
    boolean unloadWorld(String name, boolean save);
    File getWorldContainer();
    Set<OfflinePlayer> getWhitelistedPlayers();
    CommandSender getConsoleSender();
    int broadcastMessage(String message);
    boolean dispatchCommand(CommandSender sender, String commandLine);
}
