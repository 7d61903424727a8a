/*
 * Drives the server whitelist by dispatching vanilla whitelist commands as the console. The first
 * argument picks add, remove, list, on or off, matched without regard to case, and add and remove
 * also need a player name as the second argument. The console and player branches run the same
 * steps and differ only in where replies go, and players must hold the maintenance permission from
 * Main. An unknown first argument sends nothing and still returns true.
 */
package hyro.plugin.TidyCore.commands;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class maintenance implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String perms = Main.noperms;
        String example = Main.maintenanceexample;

        // Console senders skip the permission check, and every reply in this block goes to the
        // console.
        if (!(s instanceof Player)) {

            if (args.length < 1) {
                MessageUtils.consoleSend(prefix + example);
                return true;
            }

            // This is dispatched before the subcommand is examined, so it runs for any non-empty
            // argument list, even an unknown subcommand. Nothing in this class turns the gamerule
            // back on.
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "gamerule sendCommandFeedback false");

            if (args[0].equalsIgnoreCase("add")) {

                // At least two arguments are needed, so "/maintenance add" on its own prints the
                // add example and dispatches nothing.
                if (args.length < 2 || args[1] == null) {
                    MessageUtils.consoleSend(prefix + Main.addExample);
                    return true;
                }

                String addMsg = Main.maintenanceAddMsg;
                // The configured message uses <player> as its placeholder: a template "<player>
                // added" with args[1] "Steve" gives "Steve added". The reply is sent before the
                // whitelist command runs and does not depend on its result.
                addMsg = addMsg.replaceAll("<player>", args[1]);
                MessageUtils.consoleSend(prefix + addMsg);
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist add " + args[1]);

            } else if (args[0].equalsIgnoreCase("remove")) {

                if (args.length < 2 || args[1] == null) {
                    MessageUtils.consoleSend(prefix + Main.removeExample);
                    return true;
                }

                String removeMsg = Main.maintenanceRemoveMsg;
                removeMsg = removeMsg.replaceAll("<player>", args[1]);
                MessageUtils.consoleSend(prefix + removeMsg);
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist remove " + args[1]);

            } else if (args[0].equalsIgnoreCase("list")) {

                MessageUtils.consoleSend(Main.maintenancelistlineFirst);

                // With an empty whitelist, this placeholder line is printed and the loop below
                // runs zero times, so the header and footer still frame it.
                if (Bukkit.getWhitelistedPlayers().isEmpty()) {
                    MessageUtils.consoleSend("&7No one is in whitelist");
                }

                // One line is sent per whitelisted player, made by putting that player's name into
                // the <player> slot of the list-line template.
                for (OfflinePlayer player : Bukkit.getWhitelistedPlayers()) {
                    MessageUtils.consoleSend(Main.maintenancelistlinelist.replaceAll("<player>", player.getName()));
                }
                MessageUtils.consoleSend(Main.maintenancelistlineLast);

            } else if (args[0].equalsIgnoreCase("on")) {

                // On and off only switch enforcement through the vanilla whitelist command; the
                // whitelisted names stay in place.
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist on");
                MessageUtils.consoleSend(prefix + Main.maintenanceOnMsg);

            } else if (args[0].equalsIgnoreCase("off")) {

                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist off");
                MessageUtils.consoleSend(prefix + Main.maintenanceOffMsg);
            }
            return true;
        }

        // From here the steps mirror the console block, with replies sent to the player. A player
        // without the maintenance permission only gets the no-permission message.
        Player p = (Player) s;
        if (p.hasPermission(Main.maintenanceperms)) {

            if (args.length < 1) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + example);
                return true;
            }

            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "gamerule sendCommandFeedback false");

            if (args[0].equalsIgnoreCase("add")) {

                if (args.length < 2 || args[1] == null) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.addExample);
                    return true;
                }

                String addMsg = Main.maintenanceAddMsg;
                addMsg = addMsg.replaceAll("<player>", args[1]);
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + addMsg);
                // Both whitelist changes run as the console sender rather than the player, so only
                // the maintenance permission gates them.
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist add " + args[1]);

            } else if (args[0].equalsIgnoreCase("remove")) {

                if (args.length < 2 || args[1] == null) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.removeExample);
                    return true;
                }

                String removeMsg = Main.maintenanceRemoveMsg;
                removeMsg = removeMsg.replaceAll("<player>", args[1]);
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + removeMsg);
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist remove " + args[1]);

            } else if (args[0].equalsIgnoreCase("list")) {

                MessageUtils.sendToPlayerWithoutConfig(p, Main.maintenancelistlineFirst);

                if (Bukkit.getWhitelistedPlayers().isEmpty()) {
                    MessageUtils.sendToPlayerWithoutConfig(p, "&7No one is in whitelist");
                }

                for (OfflinePlayer player : Bukkit.getWhitelistedPlayers()) {
                    MessageUtils.sendToPlayerWithoutConfig(p, Main.maintenancelistlinelist.replaceAll("<player>", player.getName()));
                }
                MessageUtils.sendToPlayerWithoutConfig(p, Main.maintenancelistlineLast);

            } else if (args[0].equalsIgnoreCase("on")) {

                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist on");
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.maintenanceOnMsg);

            } else if (args[0].equalsIgnoreCase("off")) {

                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "whitelist off");
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.maintenanceOffMsg);
            }
        } else {

            MessageUtils.sendToPlayerWithoutConfig(p, prefix + perms);
        }

        return true;
    }
}
