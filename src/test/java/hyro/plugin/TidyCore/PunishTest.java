/*
 * Checks ban, unban, banlist and kick from the console and from an op player. Bans go through the
 * profile server, so the name and UUID forms of a player meet in one entry.
 */
package hyro.plugin.TidyCore;

import static hyro.plugin.TidyCore.EssentialsTest.PREFIX;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.api.ProfileServer;

import org.junit.jupiter.api.Test;

class PunishTest extends ServerTest {

    @Test
    void aPlayersBanKicksTheOnlinePlayerAndARepeatIsRefused() {
        run("join Ann", "op Ann", "join Bob");
        // Bob is online, so the ban kicks him with the ban screen, its reason filled in, while Ann
        // gets the confirmation.
        String banned = run("as Ann /ban Bob spam bot");
        assertTrue(banned.contains("[Bob] kicked: §cYou are banned from this server. | §7Reason: §fspam bot"));
        assertTrue(banned.contains("[Ann] " + PREFIX + "§eBob §7was banned: §fspam bot"));
        // A second ban of the same player is refused, not written again.
        assertTrue(run("as Ann /ban Bob").contains(PREFIX + "§eBob §7is already banned."));
    }

    @Test
    void unbanLiftsTheBanOrSaysThereIsNone() {
        run("ban Bob");
        assertTrue(run("unban Bob").contains(PREFIX + "§eBob §7was unbanned."));
        // unban removes the whole Bans.<uuid> section, not just its reason, so isSet is false.
        assertFalse(Main.getBanDB().isSet("Bans." + ProfileServer.idOf("Bob")));
        assertTrue(run("unban Bob").contains(PREFIX + "§eBob §7is not banned."));
        // With the section gone, isBanned is false and Bob joins normally.
        assertTrue(run("join Bob").contains("[Bob] A player joined the server."));
    }

    @Test
    void aBanByNameAndAnUnbanByUuidMeet() {
        run("join Ann", "op Ann", "as Ann /ban Bob");
        // The ban by name and the unban by UUID both resolve to the same dashed UUID key.
        assertTrue(run("unban " + ProfileServer.idOf("Bob")).contains("was unbanned."));
    }

    @Test
    void banlistListsEachBanBetweenTheLinesOrNoOne() {
        assertTrue(run("banlist").contains("§8------ §cBans §8------\n§7No one is banned\n§8-------------------\n"));
        run("ban Bob cheats");
        // The id is a random eight-character string, so the test reads it back from the database
        // instead of fixing it.
        String id = Main.getBanDB().getString("Bans." + ProfileServer.idOf("Bob") + ".id");
        // The console's banlist shows the entry as Bob's UUID, between the header line and the
        // dashed footer.
        assertTrue(run("banlist").contains("§8------ §cBans §8------\n§e" + ProfileServer.idOf("Bob") + " §7- §fcheats §8#" + id + "\n§8----"));
    }

    @Test
    void kickShowsTheScreenToAnOnlinePlayerOnly() {
        run("join Bob");
        String kicked = run("kick Bob too loud");
        assertTrue(kicked.contains("[Bob] kicked: §cYou were kicked. | §7Reason: §ftoo loud | ") && kicked.contains(PREFIX + "§eBob §7was kicked: §ftoo loud"));
        // The first kick took Bob offline, so the second finds no one.
        assertTrue(run("kick Bob").contains(PREFIX + "User is not online."));
    }
}
