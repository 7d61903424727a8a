// Stand-in for ViaVersion's API (ViaVersion is not served here).
package us.myles.ViaVersion.api;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;

public class ViaAPI {
    /** The protocol number that the player's client joined with. */
    public int getPlayerVersion(Object player) { return ((CraftPlayer) player).protocol; }
}
