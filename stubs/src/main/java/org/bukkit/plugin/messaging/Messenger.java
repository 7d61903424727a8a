// Stand-in for Bukkit's plugin-channel messenger (the Spigot API is not served here).
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Set<String> outgoing = new HashSet<>();

    /** Not public, as in Bukkit's StandardMessenger; TidyCore reaches it by reflection. */
    private void addToOutgoing(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + " " + channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + " " + channel);
    }
}
