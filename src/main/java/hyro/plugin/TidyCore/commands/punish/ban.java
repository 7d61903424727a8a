/*
 * Bans a player by name from the console or by a permitted player, storing the ban through
 * BanUtils. Both paths require a name of at least three characters. They use the remaining words
 * or the configured default as the reason, refuse a player already banned, then ban and send the
 * alert. In the alert, <player> and <reason> are filled in and & becomes § in the reason. The
 * console path first resolves the name to a UUID with BanUtils.getUUID and checks and bans that;
 * the player path passes the name as typed. Any exception prints its trace and reports a generic
 * error.
 */
package hyro.plugin.TidyCore.commands.punish;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.BanUtils;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ban implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String noperms = Main.noperms;
        String banPerms = Main.banperms;
        String example = Main.banexample;
        String bannedalert = Main.banalert;
        String defaultBanReason = Main.defaultBanReason;
        String alreadybanned = Main.alreadybanned;
        // uuid is filled only on the console path; reason starts empty so a missing reason can be
        // detected.
        String uuid = "", reason = "";

        if (!(s instanceof Player)) {
            if (args.length < 1) {
                MessageUtils.consoleSend(prefix + example);
                return true;
            } else {
                try {
                    // Names shorter than three characters get the usage message before any lookup.
                    if (args[0].length() < 3) {
                        MessageUtils.consoleSend(prefix + example);
                        return true;
                    }
                    uuid = BanUtils.getUUID(args[0]);
                    // "ban Steve spamming hard" gives "spamming hard"; with only a name,
                    // copyOfRange(args, 1, 1) is empty, the join is "" and the default reason is
                    // used.
                    reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                    if (reason.length() < 1) {
                        reason = defaultBanReason;
                    }
                    if (BanUtils.isBanned(uuid)) {
                        alreadybanned = alreadybanned.replaceAll("<player>", args[0]);
                        MessageUtils.consoleSend(prefix + alreadybanned);
                        return true;
                    }
                    BanUtils.ban(uuid, reason);
                    // The reason shown in the alert has & turned into § so colour codes render;
                    // the stored reason keeps its &.
                    bannedalert = bannedalert.replaceAll("<player>", args[0]).replace("<reason>", reason.replaceAll("&", "§"));
                    MessageUtils.consoleSend(prefix + bannedalert);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtils.consoleSend(prefix + "Error. Please check console for details.");
                    return true;
                }
            }
        }

        Player p = (Player) s;

        if (p.hasPermission(banPerms)) {

            if (args.length < 1) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + example);
                return true;
            } else {
                try {
                    if (args[0].length() < 3) {
                        MessageUtils.sendToPlayerWithoutConfig(p, prefix + example);
                        return true;
                    }
                    // Each word is appended with a trailing space, so "griefing base" becomes
                    // "griefing base " here; with no extra words it stays empty and the default
                    // applies.
                    for (int i = 1; i < args.length; i++) {
                        reason += args[i] + " ";
                    }
                    if (reason.length() < 1) {
                        reason = defaultBanReason;
                    }
                    // Unlike the console path, the name as typed is passed straight to isBanned
                    // and ban.
                    if (BanUtils.isBanned(args[0])) {
                        alreadybanned = alreadybanned.replaceAll("<player>", args[0]);
                        MessageUtils.sendToPlayerWithoutConfig(p, prefix + alreadybanned);
                        return true;
                    }
                    BanUtils.ban(args[0], reason);
                    bannedalert = bannedalert.replaceAll("<player>", args[0]).replace("<reason>", reason.replaceAll("&", "§"));
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + bannedalert);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + "Error. Please check console for details.");
                    return true;
                }
            }
        } else {
            // A player without the ban permission only gets the no-permission message.
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + noperms);
            return true;
        }
    }
}
