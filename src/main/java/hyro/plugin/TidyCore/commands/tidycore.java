/*
 * Handles the plugin's admin command, which shows the admin help list from the Tidy config and,
 * for the reload argument, re-reads the four configuration files held in Main. Console senders
 * always get the help list, whatever arguments they type. Players need the permission named by the
 * tidycore-admin-perms config key.
 */
package hyro.plugin.TidyCore.commands;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;

public class tidycore implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;

        if (!(s instanceof Player)) {
            for (String msg : Main.getTidyConfig().getStringList("tidycore-admin-help")) {
                MessageUtils.consoleSend(msg);
            }
            return true;
        }

        Player p = (Player) s;
        if (p.hasPermission(Main.getTidyConfig().getString("tidycore-admin-perms"))) {

            if (args.length < 1) {
                for (String msg : Main.getTidyConfig().getStringList("tidycore-admin-help")) {
                    MessageUtils.sendToPlayerWithoutConfig(p, msg);
                }

                return true;
            }

            // This match is case-sensitive, unlike the maintenance subcommands, and any other
            // argument falls through to the help list below.
            if (args[0].equals("reload")) {

                MessageUtils.sendToPlayerWithoutConfig(p, prefix + "TidyCore is now restarting ..");

                try {
                    // The files load in this order, and an exception skips every load after the
                    // one that failed. With a broken scoreboard file, for example, the Tidy config
                    // is already reloaded but the chat-format and tab-list files keep their old
                    // contents.
                    Main.getTidyConfig().load(Main.tidyConfigFile);
                    Main.getScoreboardConfig().load(Main.scoreboardConfigFile);
                    Main.getChatFormatConfig().load(Main.chatFormatConfigFile);
                    Main.getTabListConfig().load(Main.tabListConfigFile);

                    MessageUtils.consoleSend("&eTidy&6Core &7reloading config files.");
                } catch (IOException | InvalidConfigurationException e) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + "Error. Please check console for details.");
                    e.printStackTrace();
                }

                // These steps run whether or not the loads above failed, so after an error the
                // player gets the error message and then the restarted message.
                Main.getInstance().reloadConfig();
                MessageUtils.consoleSend("&eTidy&6Core &7config files reloaded.");
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + "TidyCore restarted!");
                return true;
            }

            for (String msg : Main.getTidyConfig().getStringList("tidycore-admin-help")) {
                MessageUtils.sendToPlayerWithoutConfig(p, msg);
            }
        } else {

            MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.noperms);
        }

        return true;
    }
}
