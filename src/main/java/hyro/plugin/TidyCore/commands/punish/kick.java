/*
 * Kicks an online player by name, from the console or by a player with the kick permission. The
 * reason is the remaining words, or the configured default when there are none. The kick screen is
 * built from the "kick-screen-msg" config list, with <reason> filled in and & turned into §. After
 * the kick, an alert naming the player as typed goes to whoever issued the command. Any exception
 * on either path is reported as "User is not online.".
 */
package hyro.plugin.TidyCore.commands.punish;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class kick implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String noperms = Main.noperms;
        String kickPerms = Main.kickperms;
        String example = Main.kickexample;
        String kickalert = Main.kickalert;
        String defaultKickReason = Main.defaultKickReason;
        String reason = "";

        if (!(s instanceof Player)) {
            if (args.length < 1) {
                MessageUtils.consoleSend(prefix + example);
                return true;
            } else {
                try {
                    // "kick Steve stop that" gives "stop that"; with only a name the join is ""
                    // and the default reason applies.
                    reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                    if (reason.length() < 1) {
                        reason = defaultKickReason;
                    }
                    kickalert = kickalert.replaceAll("<player>", args[0]).replace("<reason>", reason.replaceAll("&", "§"));
                    String finalreason = "";
                    // Each configured line is followed by "\n", so the screen text ends with a
                    // newline; an absent list gives an empty screen text.
                    for (String msg : Main.getTidyConfig().getStringList("kick-screen-msg")) {
                        finalreason = finalreason + msg + "\n";
                    }
                    // <reason> is filled in before & is converted, so colour codes inside the
                    // reason also render on the kick screen.
                    finalreason = finalreason.replace("<reason>", reason).replaceAll("&", "§");
                    // getPlayer yields null when no online player matches; the resulting exception
                    // is caught below and reported as not online.
                    Bukkit.getPlayer(args[0]).kickPlayer(finalreason);
                    MessageUtils.consoleSend(prefix + kickalert);
                    return true;
                } catch (Exception e) {
                    MessageUtils.consoleSend(prefix + "User is not online.");
                    return true;
                }
            }
        }

        Player p = (Player) s;

        if (p.hasPermission(kickPerms)) {

            if (args.length < 1) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + example);
                return true;
            } else {
                try {

                    reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                    if (reason.length() < 1) {
                        reason = defaultKickReason;
                    }
                    kickalert = kickalert.replaceAll("<player>", args[0]).replace("<reason>", reason.replaceAll("&", "§"));
                    String finalreason = "";
                    for (String msg : Main.getTidyConfig().getStringList("kick-screen-msg")) {
                        finalreason = finalreason + msg + "\n";
                    }
                    finalreason = finalreason.replace("<reason>", reason).replaceAll("&", "§");
                    Bukkit.getPlayer(args[0]).kickPlayer(finalreason);
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + kickalert);
                    return true;
                } catch (Exception e) {
                    // The player path also prints the exception to standard output before
                    // replying.
                    System.out.println(e);
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + "User is not online.");
                    return true;
                }
            }
        } else {
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + noperms);
            return true;
        }
    }
}
