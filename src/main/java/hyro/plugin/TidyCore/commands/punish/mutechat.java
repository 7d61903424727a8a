/*
 * Toggles the shared static ChatFormat.chatMuted flag, which holds the global chat mute state. The
 * console may always toggle it, while players need the mute-chat permission. The message is chosen
 * by the state before the flip, so mutechatOn is sent while unmuting and mutechatOff while muting.
 */
package hyro.plugin.TidyCore.commands.punish;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.listeners.ChatFormat;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class mutechat implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;
        String noperms = Main.noperms;
        String muteChatPerms = Main.muteChatPerms;

        if (!(s instanceof Player)) {
            if (ChatFormat.chatMuted) {
                MessageUtils.consoleSend(prefix + Main.mutechatOn);
                ChatFormat.chatMuted = false;
            } else {
                MessageUtils.consoleSend(prefix + Main.mutechatOff);
                ChatFormat.chatMuted = true;
            }
            return true;
        }

        Player p = (Player) s;

        // s and p are the same sender, so checking the permission on s is equivalent.
        if (s.hasPermission(muteChatPerms)) {
            if (ChatFormat.chatMuted) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.mutechatOn);
                ChatFormat.chatMuted = false;
            } else {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.mutechatOff);
                ChatFormat.chatMuted = true;
            }
        } else {
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + noperms);
        }
        return true;
    }
}
