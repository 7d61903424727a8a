// Stand-in for Minecraft's player connection (Minecraft's server is not served here): prints what the client gets.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;

public class PlayerConnection {
    private final CraftPlayer player;
    private String tabList;

    public PlayerConnection(CraftPlayer player) { this.player = player; }

    /** A tab list prints only when it differs from the last one that this player got. */
    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutPlayerListHeaderFooter) {
            PacketPlayOutPlayerListHeaderFooter tab = (PacketPlayOutPlayerListHeaderFooter) packet;
            String shown = "tab header: " + tab.header.getString() + " footer: " + tab.footer.getString();
            if (!shown.equals(tabList)) {
                tabList = shown;
                player.sendMessage(shown);
            }
        }
    }
}
