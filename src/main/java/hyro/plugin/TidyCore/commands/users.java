/*
 * Lists the entries of Main.usersList as formatted lines with each player's name and client
 * version, framed by the configured header and footer lines. Each entry is turned into a string
 * and split on a fixed separator. The part before the separator is the name, and the part after it
 * is either the marker Unkown or an integer protocol id passed to ViaVersion's ProtocolVersion,
 * whose string form becomes the version. Console senders skip the permission check, while players
 * need the user-list permission from Main.
 */
package hyro.plugin.TidyCore.commands;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.myles.ViaVersion.api.protocol.ProtocolVersion;

public class users implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String perms = Main.noperms;
        String userN = "";
        String version = "";

        if (!(s instanceof Player)) {

            MessageUtils.consoleSend(Main.userlistCommandLineFirst);

            if (!Main.usersList.isEmpty()) {

                for (Object user : Main.usersList) {

                    String cmdLineList = Main.userlistCommandLineList;

                    userN = String.valueOf(user);

                    // Each entry must contain the separator, or the [1] index throws. An entry of
                    // "Alex", the separator and "Unkown" yields a line with Alex for <player> and
                    // "Unkown | ViaVersion not loaded" for <version>.
                    if (userN.split("#POPOOP#")[1].equals("Unkown")) {

                        cmdLineList = cmdLineList.replaceAll("<player>", userN.split("#POPOOP#")[0]).replaceAll("<version>", "Unkown | ViaVersion not loaded");

                    } else {
                        // The part after the separator must parse as an int here. Otherwise
                        // Integer.parseInt throws NumberFormatException and the listing stops
                        // partway, after the lines already sent.
                        version = String.valueOf(ProtocolVersion.getProtocol(Integer.parseInt(userN.split("#POPOOP#")[1])));
                        cmdLineList = cmdLineList.replaceAll("<player>", userN.split("#POPOOP#")[0]).replaceAll("<version>", version);
                    }

                    MessageUtils.consoleSend(cmdLineList);
                }

            } else {

                MessageUtils.consoleSend("&7Nobody users is online");
            }

            MessageUtils.consoleSend(Main.userlistCommandLineLast);
            return true;
        }

        // Uses the same formatting as the console branch, but sends the lines to the player.
        Player p = (Player) s;
        if (p.hasPermission(Main.userlistPerms)) {
            MessageUtils.sendToPlayerWithoutConfig(p, Main.userlistCommandLineFirst);

            if (!Main.usersList.isEmpty()) {

                for (Object user : Main.usersList) {

                    String cmdLineList = Main.userlistCommandLineList;
                    userN = String.valueOf(user);

                    if (userN.split("#POPOOP#")[1].equals("Unkown")) {

                        cmdLineList = cmdLineList.replaceAll("<player>", userN.split("#POPOOP#")[0]).replaceAll("<version>", "Unkown | ViaVersion not loaded");

                    } else {
                        version = String.valueOf(ProtocolVersion.getProtocol(Integer.parseInt(userN.split("#POPOOP#")[1])));
                        cmdLineList = cmdLineList.replaceAll("<player>", userN.split("#POPOOP#")[0]).replaceAll("<version>", version);
                    }

                    MessageUtils.sendToPlayerWithoutConfig(p, cmdLineList);
                }

            } else {

                MessageUtils.sendToPlayerWithoutConfig(p, "&7Nobody users is online");
            }

            MessageUtils.sendToPlayerWithoutConfig(p, Main.userlistCommandLineLast);

        } else {

            MessageUtils.sendToPlayerWithoutConfig(p, prefix + perms);
        }

        return true;
    }
}
