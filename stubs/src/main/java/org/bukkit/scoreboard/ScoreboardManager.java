// Stand-in for Bukkit's ScoreboardManager (the Spigot API is not served here).
package org.bukkit.scoreboard;

public class ScoreboardManager {
    public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
