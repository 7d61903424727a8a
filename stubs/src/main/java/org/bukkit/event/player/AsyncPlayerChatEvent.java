// Stand-in for Bukkit's AsyncPlayerChatEvent (the Spigot API is not served here).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    private String message;
    private String format = "<%1$s> %2$s";
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    /** A String.format pattern: %1$s is the player's name, %2$s the message. */
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
