package hyro.plugin.TidyCore.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hyro.plugin.TidyCore.Main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Bans live in database.yml under "Bans.<uuid>.reason" and "Bans.<uuid>.id". Every method takes a
 * player name or a UUID and keys the ban by the UUID, looking a name up through Mojang's profile
 * API, so that bans made and checked by name and by UUID all meet.
 */
public class BanUtils {

    /**
     * A failed lookup counts as not banned, so that it never stops a join.
     */
    public static boolean isBanned(String player) {
        try {
            return Main.getBanDB().isSet("Bans." + key(player));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the ban with a short id and saves it at once; a banned player who is online gets the
     * ban screen.
     */
    public static void ban(String player, String reason) throws IOException {
        String key = key(player);
        Main.getBanDB().set("Bans." + key + ".reason", reason);
        Main.getBanDB().set("Bans." + key + ".id", UUID.randomUUID().toString().substring(0, 8));
        Main.getBanDB().save(Main.banDBFile);
        Player online = Bukkit.getPlayer(player);
        if (online == null) {
            online = Bukkit.getPlayer(UUID.fromString(key));
        }
        if (online != null) {
            sendBanScreen(online);
        }
    }

    public static void unban(String player) throws IOException {
        Main.getBanDB().set("Bans." + key(player), null);
        Main.getBanDB().save(Main.banDBFile);
    }

    public static String getReason(String player) throws IOException {
        return Main.getBanDB().getString("Bans." + key(player) + ".reason");
    }

    public static String getBanId(String player) throws IOException {
        return Main.getBanDB().getString("Bans." + key(player) + ".id");
    }

    /**
     * Kicks the player with the "ban-screen-msg" lines, each ending in a newline, with <reason>
     * and <id> filled and & turned into §, as kick builds its screen.
     */
    public static void sendBanScreen(Player player) {
        String screen = "";
        for (String msg : Main.getTidyConfig().getStringList("ban-screen-msg")) {
            screen = screen + msg + "\n";
        }
        try {
            String key = key(player.getName());
            screen = screen.replace("<reason>", getReason(key)).replace("<id>", getBanId(key));
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.kickPlayer(screen.replaceAll("&", "§"));
    }

    /**
     * The player's UUID, with dashes, from Mojang's profile API at config key "mojang-api-url".
     */
    public static String getUUID(String name) throws IOException {
        JsonObject profile = read(Main.getTidyConfig().getString("mojang-api-url", "https://api.mojang.com") + "/users/profiles/minecraft/" + name);
        return dashed(profile.get("id").getAsString());
    }

    /**
     * The player's name, from Mojang's session server at config key "session-server-url".
     */
    public static String getNameFromUUID(String uuid) throws IOException {
        return read(Main.getTidyConfig().getString("session-server-url", "https://sessionserver.mojang.com") + "/session/minecraft/profile/" + uuid.replace("-", "")).get("name").getAsString();
    }

    /**
     * A UUID, with or without dashes, stands for itself; anything else is a name to look up.
     */
    private static String key(String player) throws IOException {
        String hex = player.replace("-", "");
        return hex.matches("[0-9a-fA-F]{32}") ? dashed(hex) : getUUID(player);
    }

    private static String dashed(String hex) {
        return UUID.fromString(hex.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")).toString();
    }

    /**
     * Mojang answers an unknown name or id with 204 and no body.
     */
    private static JsonObject read(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("No profile at " + address + " (" + connection.getResponseCode() + ")");
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
