// Stand-in for Bukkit's PlayerChangedWorldEvent (the Spigot API is not served here).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {
    public PlayerChangedWorldEvent(Player player) {
        super(player);
    }
}
