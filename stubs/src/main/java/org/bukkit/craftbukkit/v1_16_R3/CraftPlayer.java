// Stand-in for CraftBukkit's player (the Spigot server is not served here): prints what its client is sent.
package org.bukkit.craftbukkit.v1_16_R3;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID id;
    /** The protocol number of the client that this player joined with. */
    public final int protocol;
    /** The plug-in channels that the client listens on. */
    private final Set<String> channels = new HashSet<>();
    private final EntityPlayer handle;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private String sidebar = "";
    boolean joining;
    boolean kicked;

    CraftPlayer(CraftServer server, String name, UUID id, int protocol, Location location) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.protocol = protocol;
        this.location = location;
        handle = new EntityPlayer(this);
    }

    public EntityPlayer getHandle() { return handle; }
    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    public boolean hasPermission(String node) { return server.hasPermission(name, node); }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean flight) { allowFlight = flight; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }

    /** Nothing reaches a player whose connection a kick has closed. */
    public void sendMessage(String message) {
        if (!kicked) {
            server.print("[" + name + "] " + message.replace("\n", " | "));
        }
    }

    /** A location without a world is refused, as in Bukkit; a move into another world fires PlayerChangedWorldEvent. */
    public boolean teleport(Location to) {
        if (to.getWorld() == null) {
            throw new IllegalArgumentException("location.world");
        }
        World from = getWorld();
        location = to;
        if (from != to.getWorld()) {
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
        }
        return true;
    }

    /** Shows the screen; a player kicked during their own join leaves once the join handlers are done. */
    public void kickPlayer(String message) {
        if (kicked) {
            return;
        }
        sendMessage("kicked: " + message);
        kicked = true;
        if (!joining) {
            server.quit(this);
        }
    }

    /** Sent only on a channel registered for the plug-in and listened on by the client; shown as the protocol string that it holds. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel " + channel);
        }
        if (channels.contains(channel)) {
            int length = 0;
            int read = 0;
            for (int shift = 0; read == 0 || (message[read - 1] & 0x80) != 0; shift += 7) {
                length |= (message[read++] & 0x7F) << shift;
            }
            sendMessage(channel + ": " + (length == message.length - read
                    ? new String(message, read, length, StandardCharsets.UTF_8) : "malformed string of " + message.length + " bytes"));
        }
    }

    /** A sidebar prints only when it differs from the one that the player sees. */
    public void setScoreboard(Scoreboard scoreboard) {
        Objective objective = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        String shown = objective == null ? "" : objective.getDisplayName() + " | " + String.join(" | ", objective.getEntries());
        if (!shown.equals(sidebar)) {
            sidebar = shown;
            sendMessage("sidebar: " + (shown.isEmpty() ? "none" : shown));
        }
    }
}
