/*
 * Checks who may join and how players are listed: the maintenance list, client versions with and
 * without ViaVersion, join and leave messages, Spigot messages taken from config, and what turns
 * off without PlaceholderAPI.
 */
package hyro.plugin.TidyCore;

import static hyro.plugin.TidyCore.EssentialsTest.PREFIX;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class PlayersTest extends ServerTest {

    @Test
    void duringMaintenanceOnlyListedPlayersJoin() {
        // Ann is listed before maintenance goes on, so she is let in while Bob, who is not listed,
        // is disconnected.
        assertTrue(run("maintenance add Ann").contains(PREFIX + "§eAnn §7may join during maintenance."));
        assertTrue(run("maintenance on").contains(PREFIX + "Maintenance is §aon§7."));
        assertTrue(run("maintenance list").contains("§8------ §eMaintenance list §8------\n§7- §eAnn\n§8----"));
        assertTrue(run("join Bob").contains("[Bob] disconnected: §cThe server is under maintenance. | §7Come back soon."));
        assertTrue(run("join Ann").contains("[Ann] A player joined the server."));
        run("maintenance remove Ann", "maintenance off");
        // Once Ann is removed, the list shows its empty text instead.
        assertTrue(run("maintenance list").contains("§7No one is in whitelist"));
        assertTrue(run("join Bob").contains("[Bob] A player joined the server."));
    }

    @Test
    void usersListsEachPlayerWithTheirClientVersion() {
        // "join Old 47" joins with protocol 47, while a plain join uses 754, as the expected users
        // lines show.
        run("join Ann", "join Old 47");
        String users = run("users");
        assertTrue(users.contains("§eAnn §7- §f1.16.4/5 (754)\n") && users.contains("§eOld §7- §f1.8.x (47)\n"));
    }

    @Test
    void joinAndLeaveMessagesAndTheUserListFollowThePlayer() {
        assertTrue(run("join Ann").contains("\nA player joined the server.\n"));
        assertTrue(run("quit Ann").contains("A player left the server."));
        assertTrue(run("users").contains("§7Nobody users is online"));
    }

    @Test
    void spigotsMessagesComeFromConfig() {
        run("join Ann");
        assertTrue(run("as Ann /nothing").contains("[Ann] " + PREFIX + "§cUnknown command. Type /help for help."));
        // Ann plus Player1 to Player19 make twenty online, so Late is turned away with the
        // configured full message.
        for (int i = 1; i < 20; i++) {
            run("join Player" + i);
        }
        assertTrue(run("join Late").contains("[Late] disconnected: §cThe server is full."));
        // restart kicks the online players with the configured restart lines.
        assertTrue(run("restart").contains("[Ann] kicked: §eThe server is restarting. | §7Join again in a minute."));
    }

    @Test
    void withoutViaVersionOlderClientsAreRefusedAndVersionsUnknown() throws IOException {
        // The server is restarted with PlaceholderAPI present and ViaVersion absent (start's
        // arguments in that order); the AfterEach stop then stops this second server.
        stop();
        start(true, false);
        // Without ViaVersion, a protocol-47 client is refused with the outdated lines.
        assertTrue(run("join Old 47").contains("[Old] disconnected: §cYour client is outdated. | §7Please use 1.16.5."));
        assertTrue(run("join Ann", "users").contains("§eAnn §7- §fUnkown | ViaVersion not loaded"));
    }

    @Test
    void withoutPlaceholderApiTheSidebarTabListAndChatFormatStayOff() throws IOException {
        stop();
        start(false, true);
        // Without PlaceholderAPI, the start prints this warning, and chat falls back to the
        // server's own <name> format.
        assertTrue(run().contains("DISABLING SCOREBOARD, TABLIST AND CHATFORMAT | PLACEHOLDERAPI NOT FOUND"));
        String joined = run("join Ann", "as Ann hi");
        // Forty ticks let any timed sidebar or tab update run, so their absence shows they are
        // switched off, not merely late.
        ticks(40);
        assertTrue(joined.contains("\n<Ann> hi\n"));
        assertFalse((joined + run()).contains("sidebar") || run().contains("tab header"));
    }
}
