package hyro.plugin.TidyCore.utils;

import hyro.plugin.TidyCore.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtils {

    public static void consoleSend(String msg) {
        msg = ChatColor.translateAlternateColorCodes('&', msg);
        // replaceAll reads its second argument as a replacement pattern, so a version or brand
        // containing '$' or '\' is misread or throws.
        Bukkit.getServer().getConsoleSender().sendMessage((msg.replaceAll("<v>", Main.getInstance().version)).replaceAll("<serverb>", Main.serverBrand));
    }

    public static void sendToPlayer(Player p, String config) {
        // Colors are translated before placeholders are filled, so an '&' in the version or brand
        // stays literal. A missing config path gives null and fails here.
        String msg = ChatColor.translateAlternateColorCodes('&', Main.getTidyConfig().getString(config));
        p.sendMessage((msg.replaceAll("<v>", Main.getInstance().version).replaceAll("<serverb>", Main.serverBrand)));
    }

    public static void sendToPlayerWithoutConfig(Player p, String msg) {
        msg = ChatColor.translateAlternateColorCodes('&', msg);
        p.sendMessage((msg.replaceAll("<v>", Main.getInstance().version).replaceAll("<serverb>", Main.serverBrand)));
    }

    public static void sendToConsole(String config) {
        String msg = ChatColor.translateAlternateColorCodes('&', Main.getTidyConfig().getString(config));
        consoleSend(msg.replaceAll("<v>", Main.getInstance().version)
                .replaceAll("<serverb>", Main.serverBrand));
    }

    /**
     * Player arguments bind to the Player overload instead.
     */
    public static void sendToPlayer(final CommandSender p, final String config) {
        String msg = ChatColor.translateAlternateColorCodes('&', Main.getTidyConfig().getString(config));
        p.sendMessage(msg.replaceAll("<v>", Main.getInstance().version)
                .replaceAll("<serverb>", Main.serverBrand));
    }

}
