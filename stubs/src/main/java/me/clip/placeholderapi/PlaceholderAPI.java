// Stand-in for PlaceholderAPI 2.10 (not served here): fills a few player and server placeholders, then turns
// & colour codes into the § form, as that version does.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    public static String setPlaceholders(Player player, String text) {
        return ChatColor.translateAlternateColorCodes('&', text.replace("%player_name%", player.getName())
                .replace("%player_world%", player.getWorld().getName())
                .replace("%player_gamemode%", player.getGameMode().name())
                .replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size())));
    }
}
