package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTest {

    @Test
    void playersChatInTheFirstGroupWhoseNodeTheyHold() {
        run("join Ann", "join Mo", "perm Mo tidycore.chat.mod", "join Oz", "op Oz");
        assertTrue(run("as Mo hi").contains("\n§9[Mod] §fMo §8> §fhi\n"));
        assertTrue(run("as Oz hi").contains("\n§c[Admin] §fOz §8> §fhi\n"));
        assertTrue(run("as Ann hi").contains("\n§7Ann §8> §fhi\n"));
    }
}
