// Stand-in for Minecraft's tab-list header and footer packet (Minecraft's server is not served here).
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {
    public IChatBaseComponent header;
    public IChatBaseComponent footer;
}
