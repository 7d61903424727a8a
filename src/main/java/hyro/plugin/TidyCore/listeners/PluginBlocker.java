/*
 * Checks typed commands before they run. Commands in version-commands are cancelled and answered
 * with the help lines. Commands in blocked-commands are cancelled as well, showing bypass holders
 * the plugin list between the configured first and last lines, and everyone else the help lines.
 */
package hyro.plugin.TidyCore.listeners;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class PluginBlocker implements Listener {
    @EventHandler
    public void onPlayerCommandPreProcess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Checked before blocked-commands, so these are cancelled even for bypass holders.
        for (String command : Main.getTidyConfig().getStringList("version-commands")) {
            // A match is the lowercased message equal to /command or starting with /command and a
            // space, so /ver matches "ver" but /version does not; entries are not lowercased, so
            // only lowercase entries can match.
            if (event.getMessage().toLowerCase().equals("/" + command) || event.getMessage().toLowerCase().startsWith("/" + command + " ")) {
                event.setCancelled(true);
                for(String msg : Main.getTidyConfig().getStringList("help")){
                    MessageUtils.sendToPlayerWithoutConfig(player, msg);
                }
                return;
            }
        }
        for (String command : Main.getTidyConfig().getStringList("blocked-commands")) {
            if (event.getMessage().toLowerCase().equals("/" + command) || event.getMessage().toLowerCase().startsWith("/" + command + " ")) {
                // Holders of the bypass-blocked-cmds node get every loaded plugin with its version
                // instead of the help text.
                if (event.getPlayer().hasPermission(Main.bypassblockedcmds)) {
                    event.setCancelled(true);
                    MessageUtils.sendToPlayerWithoutConfig(player, Main.blockedCmdsLineFirst);
                    for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
                            // One line per loaded plugin, with <plugin> and <version> in
                            // blockedCmdsLineList replaced by its name and description version.
                            MessageUtils.sendToPlayerWithoutConfig(player, Main.blockedCmdsLineList.replaceAll("<plugin>", plugin.getName()).replaceAll("<version>", plugin.getDescription().getVersion()));
                    }                   
                    MessageUtils.sendToPlayerWithoutConfig(player, Main.blockedCmdsLineLast);
                } else {
                    event.setCancelled(true);
                   for(String msg : Main.getTidyConfig().getStringList("help")){
                        MessageUtils.sendToPlayerWithoutConfig(player, msg);
                    }
                    return;
                }                
            }
        }
    }
}
