/*
 * Lists the bans stored under the "Bans" section of the ban database. Each direct key whose entry
 * has a reason is collected. The output is a header line, "No one is banned" when nothing was
 * collected, then one line per ban with <player>, <reason> and <id> filled in, then a footer. The
 * console view prints each stored key as it is, while the player view turns it into a name with
 * getNameFromUUID. Apart from the permission denial, none of these lines carry the prefix.
 */
package hyro.plugin.TidyCore.commands.punish;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.BanUtils;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class banlist implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String noperms = Main.noperms;
        String banlistPerms = Main.banlistPerms;

        // A fresh list is built on every call, so entries never carry over between uses.
        ArrayList bannedUsers = new ArrayList();

        if (!(s instanceof Player)) {
            try {
                ConfigurationSection sec = Main.getBanDB().getConfigurationSection("Bans");
                
                // getKeys(false) returns only the direct children of "Bans", one per stored entry;
                // an entry with no reason is skipped.
                for (String key : sec.getKeys(false)) {
                    String reason = Main.getBanDB().getString("Bans." + key + ".reason");
                    if (reason != null) {
                        bannedUsers.add(key);
                    }
                }
                MessageUtils.consoleSend(Main.banlistlineFirst);
                if (bannedUsers.isEmpty()) {
                    MessageUtils.consoleSend("&7No one is banned");
                }
                for (Object user : bannedUsers) {
                    // The console line shows the stored key itself, with no name lookup, alongside
                    // its reason and ban id.
                    MessageUtils.consoleSend(Main.banlistBanned.replaceAll("<player>", String.valueOf(user)).replace("<reason>", BanUtils.getReason(String.valueOf(user))).replaceAll("<id>", BanUtils.getBanId(String.valueOf(user))));
                }
                MessageUtils.consoleSend(Main.banlistlineLast);
                bannedUsers.clear();
            } catch (Exception ex) {
                MessageUtils.consoleSend(Main.banlistlineFirst);
                MessageUtils.consoleSend("&7No one is banned");
                MessageUtils.consoleSend(Main.banlistlineLast);
                return true;
            }
            return true;
        }
        Player p = (Player) s;

        if (p.hasPermission(banlistPerms)) {
            try {
                ConfigurationSection sec = Main.getBanDB().getConfigurationSection("Bans");

                for (String key : sec.getKeys(false)) {
                    String reason = Main.getBanDB().getString("Bans." + key + ".reason");
                    if (reason != null) {
                        bannedUsers.add(key);
                    }
                }
                MessageUtils.sendToPlayerWithoutConfig(p, Main.banlistlineFirst);
                if (bannedUsers.isEmpty()) {
                    MessageUtils.sendToPlayerWithoutConfig(p, "&7No one is banned");
                }
                for (Object user : bannedUsers) {
                    // For players, the key is passed through getNameFromUUID so the line shows a
                    // name.
                    MessageUtils.sendToPlayerWithoutConfig(p, Main.banlistBanned.replaceAll("<player>", BanUtils.getNameFromUUID(String.valueOf(user))).replace("<reason>", BanUtils.getReason(String.valueOf(user))).replaceAll("<id>", BanUtils.getBanId(String.valueOf(user))));
                }
                MessageUtils.sendToPlayerWithoutConfig(p, Main.banlistlineLast);
                bannedUsers.clear();
            } catch (Exception ex) {

                MessageUtils.sendToPlayerWithoutConfig(p, Main.banlistlineFirst);
                MessageUtils.sendToPlayerWithoutConfig(p, "&7No one is banned");
                MessageUtils.sendToPlayerWithoutConfig(p, Main.banlistlineLast);
                return true;
            }
            return true;
        } else {
            // This is the only output of the command that carries the prefix.
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + noperms);
            return true;
        }
    }
}
