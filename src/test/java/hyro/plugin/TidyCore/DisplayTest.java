/*
 * Checks what players see outside chat: the server-list MOTD, the tab header and footer, the
 * per-world sidebar, and the brand sent on join. Where an update is timed, the tests advance the
 * scheduler with ticks before reading the output.
 */
package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DisplayTest extends ServerTest {

    @Test
    void thePingShowsTheMotdLinesColoured() {
        assertTrue(run("ping").contains("motd: §eTidy§6Core §7server | §aOpen for everyone | "));
    }

    @Test
    void theTabListArrivesEveryTabUpdateTicks() {
        run("join Ann");
        // Twenty ticks are enough, in this setup, for the repeating tab update to run at least
        // once.
        ticks(20);
        assertTrue(run().contains("[Ann] tab header: §eTidy§6Core | §7Welcome, §fAnn footer: §7Online: §f1\n"));
    }

    @Test
    void eachWorldHasItsSidebarRefreshedEveryScoreboardUpdateTicks() {
        assertTrue(run("join Ann").contains("[Ann] sidebar: §eTidy§6Core | §7Player: §fAnn | §7World: §fworld | §7Online: §f1\n"));
        run("join Bob");
        ticks(20);
        assertTrue(run().contains("[Ann] sidebar: §eTidy§6Core | §7Player: §fAnn | §7World: §fworld | §7Online: §f2\n"));
        // After the move to the newly created Hub world the expected line is sidebar: none, so a
        // world without its own sidebar gets an empty board.
        assertTrue(run("op Ann", "as Ann /createworld Hub flat", "as Ann /tpworld Hub").contains("[Ann] sidebar: none\n"));
    }

    @Test
    void aJoinGetsTheBrandOnTheBrandChannel() {
        assertTrue(run("join Ann").contains("[Ann] minecraft:brand: §eTidy§6Core§r\n"));
    }

    @Test
    void aBrandOverAHundredAndTwentySevenBytesKeepsItsLength() {
        run("join Ann");
        // Twenty copies of "TidyCore " make 180 bytes, over 127, so the length prefix needs two
        // VarInt bytes; the brand must still arrive whole.
        String brand = "TidyCore ".repeat(20);
        Main.getInstance().setBrand(brand);
        assertTrue(run().contains("[Ann] minecraft:brand: " + brand + "§r\n"));
    }
}
