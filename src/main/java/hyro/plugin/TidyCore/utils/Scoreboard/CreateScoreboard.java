package hyro.plugin.TidyCore.utils.Scoreboard;

import hyro.plugin.TidyCore.Main;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class CreateScoreboard {

    /**
     * Shows the sidebar of "Scoreboards.<key>" in scoreboard.yml: its title, then its lines from
     * the top, with placeholders filled and & turned into §.
     */
    public static void create(String key, Player player) {
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = board.registerNewObjective("tidycore", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(format(player, Main.getScoreboardConfig().getString("Scoreboards." + key + ".title")));
        List<String> lines = Main.getScoreboardConfig().getStringList("Scoreboards." + key + ".lines");
        for (int i = 0; i < lines.size(); i++) {
            objective.getScore(format(player, lines.get(i))).setScore(lines.size() - i);
        }
        player.setScoreboard(board);
    }

    /**
     * Takes the sidebar away by giving the player an empty board.
     */
    public static void delete(Player player) {
        player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
    }

    private static String format(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text).replaceAll("&", "§");
    }
}
