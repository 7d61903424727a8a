/*
 * Sends each line of the "help" string list from the Tidy config to the sender as its own message,
 * through either the console or the player send helper. No permission is checked and arguments are
 * ignored.
 */
package hyro.plugin.TidyCore.commands;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class help implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        if (!(s instanceof Player)) {

            for (String msg : Main.getTidyConfig().getStringList("help")) {
                MessageUtils.consoleSend(msg);
            }
            return true;
        }

        Player p = (Player) s;
        for (String msg : Main.getTidyConfig().getStringList("help")) {
            MessageUtils.sendToPlayerWithoutConfig(p, msg);
        }
        return true;
    }
}
