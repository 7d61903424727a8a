package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.spigotmc.SpigotConfig;

class StartTest extends ServerTest {

    @Test
    void enablingWritesTheFilesAndEveryCommandAnswers() throws Exception {
        for (String file : new String[] {"config.yml", "database.yml", "modules/scoreboard.yml", "modules/chatformat.yml", "modules/tablist.yml"}) {
            assertTrue(new File(folder, "plugins/TidyCore/" + file).isFile(), file);
        }
        Map<String, ?> commands = new PluginDescriptionFile(new File("target/classes/plugin.yml").toURI().toURL().openStream()).getCommands();
        assertEquals(22, commands.size());
        for (String command : commands.keySet()) {
            String answer = run(command);
            assertFalse(answer.isEmpty() || answer.contains("Unknown command") || answer.contains("internal error"), command + ": " + answer);
        }
        run("mutechat");
        assertEquals("§8[§eTidy§6Core§8] §7§cUnknown command. Type /help for help.", SpigotConfig.unknownCommandMessage);
        assertEquals("§cThe server is full.\n", SpigotConfig.serverFullMessage);
    }
}
