// Stand-in for Bukkit's Player (the Spigot API is not served here).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Only these few of the many methods of Bukkit's Player are declared here.
 */
public interface Player extends CommandSender, OfflinePlayer {
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    GameMode getGameMode();
    void setGameMode(GameMode mode);
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    void kickPlayer(String message);
    void sendPluginMessage(Plugin source, String channel, byte[] message);
    void setScoreboard(Scoreboard scoreboard);
}
