/*
 * Lifts a ban by player name, from the console or by a player with the unban permission. Both
 * paths run the same steps and differ only in where messages go. A missing name gets the usage
 * message, and a player not banned gets the not-banned message with <player> filled in. Otherwise
 * BanUtils.unban is called and the unban alert is sent. Extra arguments are ignored, and any
 * exception prints its trace and reports a generic error.
 */
package hyro.plugin.TidyCore.commands.punish;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.BanUtils;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class unban implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String noperms = Main.noperms;
        String unbanPerms = Main.unbanperms;
        String example = Main.unbanexample;
        String nobanned = Main.nobanned;
        // The unban alert only has a <player> placeholder; no reason is shown.
        String unbandalert = Main.unbanalert;

        if (!(s instanceof Player)) {
            if (args.length < 1) {
                MessageUtils.consoleSend(prefix + example);
                return true;
            } else {
                try {
                    // isBanned and unban resolve the name to its UUID, as ban does, so a ban made
                    // from the console or by a player is lifted by name.
                    if (!BanUtils.isBanned(args[0])) {
                        // The name is inserted exactly as typed, not as stored.
                        nobanned = nobanned.replaceAll("<player>", args[0]);
                        MessageUtils.consoleSend(prefix + nobanned);
                        return true;
                    }
                    BanUtils.unban(args[0]);
                    unbandalert = unbandalert.replaceAll("<player>", args[0]);
                    MessageUtils.consoleSend(prefix + unbandalert);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtils.consoleSend(prefix + "Error. Please check console for details.");
                    return true;
                }
            }
        }

        Player p = (Player) s;

        if (p.hasPermission(unbanPerms)) {
            if (args.length < 1) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + example);
                return true;
            } else {
                try {
                    // The player path makes the same not-banned check before unbanning, so no
                    // unban call is made for a name with no ban.
                    if (!BanUtils.isBanned(args[0])) {
                        nobanned = nobanned.replaceAll("<player>", args[0]);
                        MessageUtils.sendToPlayerWithoutConfig(p, prefix + nobanned);
                        return true;
                    }
                    BanUtils.unban(args[0]);
                    unbandalert = unbandalert.replaceAll("<player>", args[0]);
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + unbandalert);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + "Error. Please check console for details.");
                    return true;
                }
            }
        } else {
            // Without the unban permission, no ban lookup is made at all.
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + noperms);
            return true;
        }
    }
}
