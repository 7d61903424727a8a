/*
 * Checks the paths that go through the Mojang profile addresses, which ServerTest points at the
 * test server. It covers textures added on join, a console ban by name keyed by the looked-up
 * UUID, and behaviour when every lookup fails.
 */
package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.Base64;

import org.junit.jupiter.api.Test;

class MojangTest extends ServerTest {

    @Test
    void aJoinPutsTheTexturesOfTheProfileIntoIt() {
        String info = run("join Alice", "info Alice");
        String textures = info.substring(info.indexOf("textures: ") + "textures: ".length()).trim();
        // The textures value is Base64-encoded JSON whose profileName is the lowercase spelling
        // the profile server returns, not the name typed at join.
        assertEquals("alice", JsonParser.parseString(new String(Base64.getDecoder().decode(textures))).getAsJsonObject().get("profileName").getAsString());
    }

    @Test
    void aConsoleBanByNameMeetsTheJoinAndShowsTheNameInThePlayersBanlist() {
        assertTrue(run("ban Alice griefing").contains("§eAlice §7was banned: §fgriefing"));
        // The ban is stored under the UUID that BanUtils resolves from the name, so a later check
        // by either form finds it.
        assertTrue(Main.getBanDB().isSet("Bans.616c6963-6500-0000-0000-000000000000.reason"));
        assertTrue(run("join Alice").contains("[Alice] kicked: §cYou are banned from this server. | §7Reason: §fgriefing"));
        run("join Bob", "op Bob");
        // The player's banlist shows the profile server's lowercase spelling, not the name given
        // to ban.
        assertTrue(run("as Bob /banlist").contains("[Bob] §ealice §7- §fgriefing §8#"));
    }

    @Test
    void withTheAddressesPointingNowhereTheBanFailsAndJoinsGoOn() {
        // The test expects no answer at either address. The name lookup then throws, so ban
        // reports an error, and isBanned treats the failure as not banned, so Alice still joins.
        Main.getTidyConfig().set("mojang-api-url", "http://127.0.0.1:1");
        Main.getTidyConfig().set("session-server-url", "http://127.0.0.1:1");
        assertTrue(run("ban Alice").contains("Error. Please check console for details."));
        assertTrue(run("join Alice").contains("[Alice] A player joined the server."));
    }
}
