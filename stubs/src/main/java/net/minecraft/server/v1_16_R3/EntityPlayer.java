// Stand-in for Minecraft's server-side player (Minecraft's server is not served here).
package net.minecraft.server.v1_16_R3;

import com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;

public class EntityPlayer {
    public final PlayerConnection playerConnection;
    private final GameProfile profile;

    public EntityPlayer(CraftPlayer player) {
        playerConnection = new PlayerConnection(player);
        profile = new GameProfile();
    }

    public GameProfile getProfile() { return profile; }
}
