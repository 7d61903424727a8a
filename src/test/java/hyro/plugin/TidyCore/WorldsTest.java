/*
 * Checks the /createworld, /deleteworld and /tpworld commands end to end. Each test feeds script
 * lines to run, which returns text that the test searches for the expected messages. The test then
 * checks the files under folder and what Bukkit.getWorld finds. World folders sit under
 * folder/worlds, so checks on folder itself show whether a name with .. got out of that container.
 */
package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldsTest extends ServerTest {

    /**
     * Each test starts with Ann online and opped, so the world commands run from a player with op.
     */
    @BeforeEach
    void joinAnOp() {
        run("join Ann", "op Ann");
    }

    @Test
    void createworldMakesAWorldOfAKnownTypeOnce() throws Exception {
        assertTrue(run("as Ann /createworld Hub flat").contains("The world §eHub §7is created."));
        // level.dat must hold exactly type: FLAT, which shows that the argument flat chose the
        // flat world type.
        assertEquals("type: FLAT", new String(Files.readAllBytes(new File(folder, "worlds/Hub/level.dat").toPath())));
        assertNotNull(Bukkit.getWorld("Hub"));
        // A second create of the same name is refused, even with another type.
        assertTrue(run("as Ann /createworld Hub normal").contains("§cThe world §eHub §calready exists."));
        assertTrue(run("as Ann /createworld Moon round").contains("§cUsage: /createworld <name> <flat|normal>"));
    }

    @Test
    void deleteworldUnloadsTheWorldAndRemovesItsFolder() {
        run("as Ann /createworld Hub normal", "as Ann /deleteworld Hub");
        assertFalse(new File(folder, "worlds/Hub").exists());
        assertNull(Bukkit.getWorld("Hub"));
        // The world named world exists, so it gets the Cant delete refusal, not the missing-world
        // message.
        assertTrue(run("as Ann /deleteworld world").contains("§7Cant delete §eworld"));
        assertTrue(run("as Ann /deleteworld Moon").contains("§cThe world §eMoon §cdoes not exist."));
    }

    @Test
    void deleteworldKeepsAWorldWithAPlayerInItAndAFolderThatHoldsNoWorld() {
        // Ann now stands in Hub, which must block its deletion and keep its files.
        run("as Ann /createworld Hub flat", "as Ann /tpworld Hub");
        assertTrue(run("as Ann /deleteworld Hub").contains("§7Cant delete §eHub"));
        assertTrue(new File(folder, "worlds/Hub/level.dat").exists());
        // A folder under worlds without level.dat counts as no world, and deleting it by name must
        // leave it on disk.
        assertTrue(new File(folder, "worlds/notes").mkdirs());
        assertTrue(run("as Ann /deleteworld notes").contains("§cThe world §enotes §cdoes not exist."));
        assertTrue(new File(folder, "worlds/notes").exists());
    }

    @Test
    void tpworldMovesThePlayerIntoAWorldThatExists() {
        run("as Ann /createworld Hub flat");
        // info prints Ann's location as world, x, y, z, yaw and pitch, so this expects her to
        // arrive in Hub at 0, 60, 0.
        assertTrue(run("as Ann /tpworld Hub", "info Ann").contains("[Ann] world: Hub 0.0 60.0 0.0"));
        assertTrue(run("as Ann /tpworld Moon").contains("§cUsage: /tpworld <world>"));
    }

    @Test
    void namesOutsideTheWorldContainerAreRefused() {
        // A name climbing out with .. is refused and must create nothing beside the container;
        // ../plugins is likewise treated as absent.
        assertTrue(run("as Ann /createworld ../Out flat").contains("§cUsage: /createworld"));
        assertFalse(new File(folder, "Out").exists());
        assertTrue(run("as Ann /deleteworld ../plugins").contains("does not exist."));
        assertTrue(new File(folder, "plugins/TidyCore").exists());
    }
}
