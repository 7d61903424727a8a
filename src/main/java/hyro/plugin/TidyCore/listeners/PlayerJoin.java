/*
 * Handles join and quit. On join it sets the join message, loads the skin from the session server,
 * shows banned players the ban screen, records the player in Main.usersList, adds the plugin's
 * channel, optionally teleports to the saved spawn, updates the brand and rebuilds the per-world
 * scoreboard. Quit sets the leave message and removes the usersList entry by rebuilding the
 * identical string, so both handlers must build it the same way.
 */
package hyro.plugin.TidyCore.listeners;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.properties.Property;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.BanUtils;
import hyro.plugin.TidyCore.utils.ReflectionUtil;
import hyro.plugin.TidyCore.utils.Scoreboard.CreateScoreboard;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import us.myles.ViaVersion.api.Via;

public class PlayerJoin implements Listener {
    /**
     * Reflective handle to the player object's channels set, looked up on the first join and
     * reused for every later join.
     */
    private Field playerChannelsField;

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        event.setJoinMessage(Main.getTidyConfig().getString("join-message"));
        Player player = event.getPlayer();
        setSkin(player);
        if (Main.getTidyConfig().getBoolean("ban-enabled")) {
            if (BanUtils.isBanned(player.getName())) {
                BanUtils.sendBanScreen(player);
            }        
        }
        if (Bukkit.getPluginManager().getPlugin("ViaVersion") != null) {
            // Entries take the form name#POPOOP#protocolVersion, or name#POPOOP#Unkown without
            // ViaVersion; onQuit removes by that exact string.
            Main.usersList.add(player.getName() + "#POPOOP#" + Via.getAPI().getPlayerVersion(player));
        } else {
            Main.usersList.add(player.getName() + "#POPOOP#Unkown");
        }


        if (playerChannelsField == null) {
            try {
                playerChannelsField = event.getPlayer().getClass().getDeclaredField("channels");
                playerChannelsField.setAccessible(true);
            } catch (final ReflectiveOperationException ignored) {
            }
        }
        try {
            // Writes the plugin's channel name straight into the player's registered-channel set
            // read through the cached field.
            final Set<String> channels = (Set<String>) playerChannelsField.get(event.getPlayer());
            channels.add(Main.getInstance().channel);
        } catch (final ReflectiveOperationException ignored) {
        }

        if (Main.getTidyConfig().getBoolean("teleport-to-spawn-onjoin")) {
            // The spawn is read from the ban database under spawn.location, in the
            // world:x:y:z:yaw:pitch form that StringToLocation parses.
            if (Main.getBanDB().getString("spawn.location") != null) {
                Location spawnLoc = StringToLocation(Main.getBanDB().getString("spawn.location"));
                player.teleport(spawnLoc);
            }
        }

        Main.getInstance().updateBrand(event.getPlayer());

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            if (Main.getTidyConfig().getBoolean("scoreboards")) {
                final ConfigurationSection sec = Main.getScoreboardConfig().getConfigurationSection("Scoreboards");
                // Any existing board is removed first so the player never keeps an old one; a
                // board is then created for each Scoreboards key equal to the world name, ignoring
                // case.
                CreateScoreboard.delete(event.getPlayer());
                if (sec == null) {
                    return;
                }
                for (final String key : sec.getKeys(false)) {
                    if (event.getPlayer().getWorld().getName().toLowerCase().equals(key.toLowerCase())) {
                        CreateScoreboard.create(key, event.getPlayer());
                    }
                }
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        e.setQuitMessage(Main.getTidyConfig().getString("leave-message"));
        Player player = e.getPlayer();
        if (Bukkit.getPluginManager().getPlugin("ViaVersion") != null) {
            Main.usersList.remove(player.getName() + "#POPOOP#" + Via.getAPI().getPlayerVersion(player));
        } else {
            Main.usersList.remove(player.getName() + "#POPOOP#Unkown");
        }
    }

    /**
     * Fetches the signed textures (unsigned=false) for the player's UUID from the session server
     * at config key session-server-url and puts the first returned property into the game profile
     * under "textures". Any failure prints the trace and returns false; the join goes on.
     */
    private boolean setSkin(Player p) {
        try {
            URL url = new URL(Main.getTidyConfig().getString("session-server-url", "https://sessionserver.mojang.com") + "/session/minecraft/profile/" + BanUtils.getUUID(p.getName()) + "?unsigned=false");
            InputStreamReader reader = new InputStreamReader(url.openStream());
            // Only the first entry of the response's properties array is used; its value and
            // signature become the textures property.
            JsonObject textureProperty = new JsonParser().parse(reader).getAsJsonObject().get("properties").getAsJsonArray().get(0).getAsJsonObject();
            reader.close();
            String texture = textureProperty.get("value").getAsString();
            String signature = textureProperty.get("signature").getAsString();


            // Walks player, getHandle, getProfile, getProperties by reflection, so the put below
            // changes the profile object held for this player.
            Object ep = ReflectionUtil.invokeMethod(p.getClass(), p, "getHandle");
            Object profile = ReflectionUtil.invokeMethod(ep.getClass(), ep, "getProfile");
            Object propmap = ReflectionUtil.invokeMethod(profile.getClass(), profile, "getProperties");

            ReflectionUtil.invokeMethod(propmap.getClass(), propmap, "put", new Class[]{Object.class, Object.class}, new Object[]{"textures", new Property("textures", texture, signature)});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Location StringToLocation(final String locationString) {
        // Expects world:x:y:z:yaw:pitch; e.g. "world:0.5:64:0.5:90:0" gives x 0.5, y 64, z 0.5,
        // yaw 90, pitch 0. Fewer than six parts throw ArrayIndexOutOfBoundsException and a
        // non-number throws NumberFormatException.
        final String[] parts = locationString.split(":");
        String worldName = parts[0];
        double x = Double.valueOf(parts[1]);
        double y = Double.valueOf(parts[2]);
        double z = Double.valueOf(parts[3]);
        float yaw = Float.valueOf(parts[4]);
        float pitch = Float.valueOf(parts[5]);
        // Bukkit.getWorld returns null when no loaded world has that name, and the Location is
        // then built with a null world.
        return new Location(Bukkit.getWorld(worldName), x, y, z, yaw, pitch);
    }
}
