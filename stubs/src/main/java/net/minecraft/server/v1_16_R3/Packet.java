// Stand-in for Minecraft's server-side packet type (Minecraft's server is not served here).
package net.minecraft.server.v1_16_R3;

public interface Packet {
}
