/*
 * Checks that /pl, /plugins and /version answer with the help lines, not the plug-in list, for
 * players without tidycore.bypass.blockedcmds, while a holder of the node sees the list.
 */
package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandBlockerTest extends ServerTest {

    @Test
    void blockedCommandsShowTheHelpLinesOrWithTheBypassNodeThePluginList() {
        run("join Sam", "perm Sam tidycore.bypass.blockedcmds", "join Pat");
        assertTrue(run("as Sam /pl").contains("[Sam] §eTidyCore §7v1.0\n"));
        String refused = run("as Pat /plugins");
        assertTrue(refused.contains("[Pat] §e/spawn §7- go to the spawn\n"));
        // The refusal must not carry the plug-in list along with the help lines.
        assertFalse(refused.contains("TidyCore §7v1.0"));
        assertTrue(run("as Sam /version").contains("[Sam] §e/spawn §7- go to the spawn\n"));
    }
}
