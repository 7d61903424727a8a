/*
 * Formats each chat message: it takes the format of the first ChatFormat group whose permission
 * the sender holds, or the default group's format, resolves PlaceholderAPI placeholders and maps
 * <message> to the event's message slot. It then turns & colour codes into § in both format and
 * message. While chat is muted, only bypass holders can speak.
 */
package hyro.plugin.TidyCore.listeners;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatFormat implements Listener {

    /**
     * Shared across all players; while true, onChat cancels messages from senders without the
     * mutechat bypass permission.
     */
    public static boolean chatMuted = false;

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        String defaultFormat = "";
        final ConfigurationSection sec = Main.getChatFormatConfig().getConfigurationSection("ChatFormat");
        for (final String key : sec.getKeys(false)) {

            // The node is chat-format-perms with <name> replaced by the group key; each non-held
            // key sets the default format, so when no key matches, the default is what remains.
            if (player.hasPermission(Main.getTidyConfig().getString("chat-format-perms").replaceAll("<name>", key))) {
                defaultFormat = Main.getChatFormatConfig().getString("ChatFormat." + key + ".format");
                defaultFormat = formatWithMessage(player, defaultFormat);
                // The groups are listed highest first, so the first one held decides.
                break;
            } else {
                defaultFormat = Main.getChatFormatConfig().getString("ChatFormat.default.format");
                defaultFormat = formatWithMessage(player, defaultFormat);
            }
        }

        if (chatMuted) {
            if (player.hasPermission(Main.mutechatBypass)) {
                event.setMessage(event.getMessage().replaceAll("&", "§"));
                event.setFormat(defaultFormat.replaceAll("&", "§"));
            } else {
                event.setCancelled(true);
                MessageUtils.sendToPlayerWithoutConfig(player, Main.prefix + Main.chatMuted);
            }
        } else {
            event.setMessage(event.getMessage().replaceAll("&", "§"));
            event.setFormat(defaultFormat.replaceAll("&", "§"));
        }
    }

    private static String formatWithMessage(Player player, String format) {
        String resolved = PlaceholderAPI.setPlaceholders(player, format);
        // % is doubled first so setFormat's String.format keeps literal percents as text, then
        // <message> becomes %2$s, the message argument; e.g. "[VIP] <message> 5%" ends as "[VIP]
        // %2$s 5%%". In the other order the %2$s would be doubled too.
        return resolved.replace("%", "%%").replace("<message>", "%2$s");
    }
}
