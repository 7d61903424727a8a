/*
 * Broadcasts the command arguments to every online player, with the plugin prefix in front and &
 * colour codes turned into section signs. Console senders can broadcast without a permission
 * check, while players need the alert permission held in Main. A sender who gives no arguments
 * gets the prefixed needargs message instead.
 */
package hyro.plugin.TidyCore.commands;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class alert implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String perms = Main.noperms;
        String needargs = Main.needargs;

        if (!(s instanceof Player)) {

            if (args.length < 1) {
                MessageUtils.consoleSend(prefix + needargs);
                return true;
            }

            // Arguments are joined with single spaces, so "/alert &cServer restart" becomes prefix
            // + "&cServer restart". The & replacement below also covers any codes inside the
            // prefix.
            String msg = prefix + String.join(" ", args);
            Bukkit.getServer().broadcastMessage(msg.replaceAll("&", "§"));
            return true;
        }

        Player p = (Player) s;
        if (p.hasPermission(Main.alertperms)) {

            if (args.length < 1) {

                MessageUtils.sendToPlayerWithoutConfig(p, prefix + needargs);
                return true;
            }

            String msg = prefix + String.join(" ", args);
            Bukkit.getServer().broadcastMessage(msg.replaceAll("&", "§"));

        } else {

            MessageUtils.sendToPlayerWithoutConfig(p, prefix + perms);
        }

        return true;
    }
}
