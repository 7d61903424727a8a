/*
 * Puts the calling player in adventure mode if they hold the adventure permission kept in Main,
 * confirming with the shared game-mode template. Console senders get a console notice, and players
 * without the permission get the no-permission text. Arguments are ignored.
 */
package hyro.plugin.TidyCore.commands.essentials;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class gma implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = Main.prefix;
        String perms = Main.noperms;

        if (!(sender instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }

        Player p = (Player) sender;
        if (sender.hasPermission(Main.gmaPerms)) {
            // <gm> becomes adventure before the prefix is prepended, and the message is sent
            // before the mode is set.
            String msg = Main.gamemodemsg.replaceAll("<gm>","adventure");
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + msg);
            p.setGameMode(GameMode.ADVENTURE);
        } else {
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);
        }
        return true;
    }
}
