/*
 * Relays a private message from the calling player to the online player named first. The line
 * built from the msg-from-to template is shown to both players. The pairing of sender and
 * recipient is then recorded. A missing name yields the need-arguments text, and an unknown or
 * offline name yields msg-no-online.
 */
package hyro.plugin.TidyCore.commands.essentials;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class msg implements CommandExecutor {
    /**
     * Maps sender name to the name of the latest recipient. A new message from the same sender
     * overwrites the entry.
     */
    HashMap<String, String> lastSentMessages = new HashMap<>();

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = Main.prefix;
        String perms = Main.noperms;
        String needargs = Main.needargs;
        if (!(sender instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }
        Player p = (Player) sender;
        if (args.length < 1) {
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + needargs);
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target != null ) {
            String message = "";
            // Appends each argument after the name plus a space, so "Alex hi there" gives "hi
            // there " and a bare name gives an empty message.
            for (int i = 1; i != args.length; i++){
                message = message + args[i] + " ";
            }
            // the message text is inserted literally so '$' or '\' in it cannot break the replacement
            String msge = Main.getTidyConfig().getString("msg-from-to").replaceAll("<player>",p.getName()).replaceAll("<target>",target.getName()).replace("<message>",message);
            MessageUtils.sendToPlayerWithoutConfig(target,prefix + msge);
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + msge);
            lastSentMessages.put(p.getName(), target.getName());
        } else if (target == null) {
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + Main.getTidyConfig().getString("msg-no-online"));
        }

        return true;
    }


}
