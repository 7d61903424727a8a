/*
 * Rebuilds a player's scoreboard after a world change: the old board is removed, then one is
 * created for each Scoreboards key matching the new world's name, ignoring case.
 */
package hyro.plugin.TidyCore.listeners;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.Scoreboard.CreateScoreboard;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChange implements Listener {
    @EventHandler
    public void onChangeWorld(PlayerChangedWorldEvent e) {
        final ConfigurationSection sec = Main.getScoreboardConfig().getConfigurationSection("Scoreboards");
        // Deletion comes before the null check, so a missing Scoreboards section still clears the
        // old board.
        CreateScoreboard.delete(e.getPlayer());
        if (sec == null) {
            return;
        }
        for (final String key : sec.getKeys(false)) {
            if (e.getPlayer().getWorld().getName().toLowerCase().equals(key.toLowerCase())) {
                CreateScoreboard.create(key, e.getPlayer());
            }
        }
    }
}
