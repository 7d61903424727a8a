package hyro.plugin.TidyCore.utils;

import hyro.plugin.TidyCore.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtils {

    public static void consoleSend(String msg) {
        Bukkit.getServer().getConsoleSender().sendMessage(format(msg));
    }

    public static void sendToPlayer(Player p, String config) {
        // A missing config path gives null and fails here.
        sendToPlayerWithoutConfig(p, Main.getTidyConfig().getString(config));
    }

    public static void sendToPlayerWithoutConfig(Player p, String msg) {
        p.sendMessage(format(msg));
    }

    public static void sendToConsole(String config) {
        consoleSend(Main.getTidyConfig().getString(config));
    }

    /**
     * Player arguments bind to the Player overload instead.
     */
    public static void sendToPlayer(final CommandSender p, final String config) {
        p.sendMessage(format(Main.getTidyConfig().getString(config)));
    }

    /**
     * Fills <v> and <serverb> as written, then colors, so an '&' in the version or brand is
     * colored too.
     */
    private static String format(String msg) {
        msg = msg.replace("<v>", Main.getInstance().version).replace("<serverb>", Main.serverBrand);
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

}
