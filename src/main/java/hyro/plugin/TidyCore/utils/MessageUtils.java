package hyro.plugin.TidyCore.utils;

import hyro.plugin.TidyCore.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtils {

    public static void consoleSend(String msg) {
        msg = msg.replace("<v>", Main.getInstance().version).replace("<serverb>", Main.serverBrand);
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }

    public static void sendToPlayer(Player p, String config) {
        // Placeholders are filled before colors are translated, so an '&' in the version or brand
        // is colored too. A missing config path gives null and fails here.
        sendToPlayerWithoutConfig(p, Main.getTidyConfig().getString(config));
    }

    public static void sendToPlayerWithoutConfig(Player p, String msg) {
        msg = msg.replace("<v>", Main.getInstance().version).replace("<serverb>", Main.serverBrand);
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }

    public static void sendToConsole(String config) {
        consoleSend(Main.getTidyConfig().getString(config));
    }

    /**
     * Player arguments bind to the Player overload instead.
     */
    public static void sendToPlayer(final CommandSender p, final String config) {
        String msg = Main.getTidyConfig().getString(config);
        msg = msg.replace("<v>", Main.getInstance().version).replace("<serverb>", Main.serverBrand);
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }

}
