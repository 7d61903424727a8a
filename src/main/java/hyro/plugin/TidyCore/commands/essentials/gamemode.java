/*
 * Sets the calling player's game mode from one argument, which may be a letter code, a number or a
 * full name such as c, 1 or creative. Console senders are refused. Players get in only if they
 * hold all four game-mode permissions kept in Main. Otherwise, or on a missing or unknown
 * argument, the prefix plus the shared no-permission or need-arguments text is sent.
 */
package hyro.plugin.TidyCore.commands.essentials;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class gamemode implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = Main.prefix;
        String perms = Main.noperms;
        String needargs = Main.needargs;
        if (!(sender instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }
        Player p = (Player) sender;
        if (sender.hasPermission(Main.gmcPerms) && sender.hasPermission(Main.gmsPerms) && sender.hasPermission(Main.gmspPerms) && sender.hasPermission(Main.gmaPerms)) {
            // Checked before args[0] is read, so a bare command gets the need-arguments text
            // rather than an out-of-bounds exception.
            if (args.length < 1) {
                MessageUtils.sendToPlayerWithoutConfig(p,prefix + needargs);
                    return true;
            }
            // Matching ignores case, so C or CREATIVE also work. The numbers map 0 to survival, 1
            // to creative, 2 to adventure and 3 to spectator.
            if (args[0].equalsIgnoreCase("c") || (args[0].equalsIgnoreCase("1")) || (args[0].equalsIgnoreCase("creative"))) {
                if (sender.hasPermission(Main.gmcPerms))  {
                    // In every branch the confirmation goes out before the mode changes, with <gm>
                    // in the shared template replaced by the lower-case mode name.
                    String msg = Main.gamemodemsg.replaceAll("<gm>","creative");
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + msg);
                    p.setGameMode(GameMode.CREATIVE);
                } else {
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);
                }
            } else if (args[0].equalsIgnoreCase("s") || (args[0].equalsIgnoreCase("0")) || (args[0].equalsIgnoreCase("survival"))) {
                if(sender.hasPermission(Main.gmsPerms)) {
                    String msg = Main.gamemodemsg.replaceAll("<gm>","survival");
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + msg);
                    p.setGameMode(GameMode.SURVIVAL);
                } else {
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);
                }
            } else if (args[0].equalsIgnoreCase("sp") || (args[0].equalsIgnoreCase("3")) || (args[0].equalsIgnoreCase("spectator"))) {
                if (sender.hasPermission(Main.gmspPerms)) {
                    String msg = Main.gamemodemsg.replaceAll("<gm>","spectator");
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + msg);
                    p.setGameMode(GameMode.SPECTATOR);
                } else {
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);
                }
            } else if (args[0].equalsIgnoreCase("a") || (args[0].equalsIgnoreCase("2")) || (args[0].equalsIgnoreCase("adventure"))) {
                if (sender.hasPermission(Main.gmsPerms)) {
                    String msg = Main.gamemodemsg.replaceAll("<gm>","adventure");
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + msg);
                    p.setGameMode(GameMode.ADVENTURE);
                } else {
                    MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);
                }
            } else {
                MessageUtils.sendToPlayerWithoutConfig(p,prefix + needargs);
            }
            return true;

        } else {
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);
            return true;
        }

    }
}
