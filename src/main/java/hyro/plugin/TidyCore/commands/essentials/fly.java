/*
 * Toggles whether the calling player may fly. Console senders get a console notice, and players
 * lacking the permission named by the fly-perms config key get the shared no-permission text.
 * Otherwise the allow-flight flag is flipped and the fly-msg template is sent.
 */
package hyro.plugin.TidyCore.commands.essentials;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class fly implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = Main.prefix;
        String perms = Main.noperms;
        if (!(sender instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }
        Player p = (Player) sender;
        if (sender.hasPermission(Main.getTidyConfig().getString("fly-perms"))) {
            // The current flag decides the direction, so each call reverses the previous one. The
            // message is sent before the flag changes, with <toggle> set to the state being
            // switched to.
            if (p.getAllowFlight()) {
                String msg = Main.getTidyConfig().getString("fly-msg").replaceAll("<toggle>","disabled");
                MessageUtils.sendToPlayerWithoutConfig(p,prefix + msg);
                p.setAllowFlight(false);
            } else {
                String msg = Main.getTidyConfig().getString("fly-msg").replaceAll("<toggle>","enabled");
                MessageUtils.sendToPlayerWithoutConfig(p,prefix + msg);
                p.setAllowFlight(true);
            }

        } else {
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);
        }
        return true;
    }
}
