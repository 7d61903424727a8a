/*
 * Checks chat formatting by permission group, that percent signs pass through unchanged, and the
 * mute toggle with its bypass node. Each test drives the server with console lines and "as" lines
 * and then looks for the exact coloured line printed.
 */
package hyro.plugin.TidyCore;

import static hyro.plugin.TidyCore.EssentialsTest.PREFIX;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hyro.plugin.TidyCore.listeners.ChatFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ChatTest extends ServerTest {

    /**
     * chatMuted is static, so it outlives one test's server; resetting it after each test keeps a
     * muted chat from leaking into the next one.
     */
    @AfterEach
    void unmute() {
        ChatFormat.chatMuted = false;
    }

    @Test
    void playersChatInTheFirstGroupWhoseNodeTheyHold() {
        run("join Ann", "join Moe", "perm Moe tidycore.chat.mod", "join Ozzy", "op Ozzy");
        // The expected lines fix each player's prefix: Mod for Moe, who holds only the mod node,
        // Admin for the op Ozzy, and the plain grey name for Ann, who has neither.
        assertTrue(run("as Moe hi").contains("\n§9[Mod] §fMoe §8> §fhi\n"));
        assertTrue(run("as Ozzy hi").contains("\n§c[Admin] §fOzzy §8> §fhi\n"));
        assertTrue(run("as Ann hi").contains("\n§7Ann §8> §fhi\n"));
    }

    @Test
    void percentSignsInTheFormatAndTheMessageStayAsTyped() {
        // Both the format and the typed message carry a literal %, and both must reach the output
        // exactly as written rather than being read as a placeholder.
        Main.getChatFormatConfig().set("ChatFormat.default.format", "&7%player_name% 100% &f<message>");
        run("join Ann");
        assertTrue(run("as Ann 50% off").contains("\n§7Ann 100% §f50% off\n"));
    }

    @Test
    void mutechatCancelsTheChatOfPlayersWithoutTheBypassUntilToggledBack() {
        run("join Ann", "join Vip", "perm Vip tidycore.mutechat.bypass");
        assertTrue(run("mutechat").contains(PREFIX + "The chat is §coff§7."));
        String muted = run("as Ann hi", "as Vip hey");
        // Ann, without the bypass node, gets the muted notice only to herself and her text never
        // shows, while Vip's line goes out in the normal format.
        assertTrue(muted.contains("[Ann] " + PREFIX + "§cThe chat is muted.") && muted.contains("\n§7Vip §8> §fhey\n"));
        assertFalse(muted.contains("§fhi"));
        assertTrue(run("mutechat").contains(PREFIX + "The chat is §aon §7again."));
        assertTrue(run("as Ann hi").contains("\n§7Ann §8> §fhi\n"));
    }
}
