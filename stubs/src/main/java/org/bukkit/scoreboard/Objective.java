// Stand-in for Bukkit's Objective (the Spigot API is not served here).
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Objective {
    private final Map<String, Score> scores = new LinkedHashMap<>();
    private String displayName = "";
    private DisplaySlot slot;

    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDisplayName() { return displayName; }
    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    public DisplaySlot getDisplaySlot() { return slot; }

    /** The score of one entry; an entry shows once, however often it is asked for. */
    public Score getScore(String entry) { return scores.computeIfAbsent(entry, key -> new Score()); }

    /** The entries from the highest score down, as a client's sidebar lists them. */
    public List<String> getEntries() {
        return scores.entrySet().stream().sorted((a, b) -> b.getValue().getScore() - a.getValue().getScore())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }
}
