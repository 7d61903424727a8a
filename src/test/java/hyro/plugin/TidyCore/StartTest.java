/*
 * Checks enabling and reloading: the files written on first start, an answer from every plugin.yml
 * command, Spigot messages set from config, an empty config, reload picking up edits, the update
 * check against a local HTTP server, and the detected server version.
 */
package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import hyro.plugin.TidyCore.utils.ServerVersion.Version;
import hyro.plugin.TidyCore.utils.Updater;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.spigotmc.SpigotConfig;

class StartTest extends ServerTest {

    @Test
    void enablingWritesTheFilesAndEveryCommandAnswers() throws Exception {
        // The root config and database plus the three module files must all exist after the first
        // start.
        for (String file : new String[] {"config.yml", "database.yml", "modules/scoreboard.yml", "modules/chatformat.yml", "modules/tablist.yml"}) {
            assertTrue(new File(folder, "plugins/TidyCore/" + file).isFile(), file);
        }
        assertTrue(run().contains("§8*---------------------------*\n        §eTidy§6Core §fv1.0\n"));
        Map<String, ?> commands = new PluginDescriptionFile(new File("target/classes/plugin.yml").toURI().toURL().openStream()).getCommands();
        // The count ties the test to plugin.yml; adding or removing a command means changing it
        // here.
        assertEquals(22, commands.size());
        for (String command : commands.keySet()) {
            // Each command runs bare from the console; an empty answer, an unknown-command reply
            // or an internal error fails the test, naming the command.
            String answer = run(command);
            assertFalse(answer.isEmpty() || answer.contains("Unknown command") || answer.contains("internal error"), command + ": " + answer);
        }
        // The loop ran mutechat once and left the chat muted; running it again turns the static
        // flag back off.
        run("mutechat");
        // Enabling writes the configured prefix and messages into SpigotConfig, with & turned into
        // §.
        assertEquals("§8[§eTidy§6Core§8] §7§cUnknown command. Type /help for help.", SpigotConfig.unknownCommandMessage);
        assertEquals("§cThe server is full.\n", SpigotConfig.serverFullMessage);
    }

    @Test
    void anEmptyConfigStillEnables() throws Exception {
        // The first start wrote the config and run() drains its output, so the next run() shows
        // only the restart with the emptied file.
        Files.write(new File(folder, "plugins/TidyCore/config.yml").toPath(), new byte[0]);
        run();
        stop();
        start(true, true);
        assertTrue(run().contains("§eTidy§6Core §floaded with config file\n"));
        assertEquals("", SpigotConfig.unknownCommandMessage);
    }

    @Test
    void reloadReadsTheEditedHelpList() throws Exception {
        Path config = new File(folder, "plugins/TidyCore/config.yml").toPath();
        // Only the file on disk is edited, so the new help text can appear only if reload reads
        // the file again.
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("go to the spawn", "back to the start").getBytes(StandardCharsets.UTF_8));
        run("join Ann", "op Ann");
        assertTrue(run("as Ann /tidycore reload").contains("[Ann] §8[§eTidy§6Core§8] §7TidyCore restarted!"));
        assertTrue(run("help").contains("§e/spawn §7- back to the start\n"));
    }

    @Test
    void theStartSaysWhenANewerVersionIsOutAndTheSameOneIsUpToDate() throws Exception {
        // A one-element array lets the handler lambda see the value change later in the test.
        String[] latest = {"1.1"};
        // Port 0 takes any free port, bound to loopback only.
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            // String.length equals the byte count here only because the version texts are ASCII.
            exchange.sendResponseHeaders(200, latest[0].length());
            exchange.getResponseBody().write(latest[0].getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        site.start();
        try {
            String address = "http://127.0.0.1:" + site.getAddress().getPort() + "/version.txt";
            Path config = new File(folder, "plugins/TidyCore/config.yml").toPath();
            // The default config has update-url: "", which checkUpdate skips; filling it in and
            // restarting runs the check during start.
            Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("update-url: \"\"", "update-url: \"" + address + "\"").getBytes(StandardCharsets.UTF_8));
            stop();
            start(true, true);
            // 1.1 against the running 1.0 differs in the second part, so isNewer is true.
            assertTrue(run().contains("§eTidy§6Core §fv1.1 §fis out! This server runs §ev1.0§f.\n"));
            latest[0] = "1.0";
            // Called directly, 1.0 equals the running version, so every part differs by 0, isNewer
            // returns false and the up-to-date line prints.
            Updater.checkUpdate();
            assertTrue(run().contains("§eTidy§6Core §7v1.0 is up to date.\n"));
        } finally {
            site.stop(0);
        }
    }

    @Test
    void theServerVersionIsReadFromTheServerClassPackage() {
        // The test server's class sits in the v1_16_R3 package, the last constant, so it counts as
        // equal or higher and not lower.
        assertTrue(Version.isCurrentEqualOrHigher(Version.v1_16_R3));
        assertFalse(Version.isCurrentLower(Version.v1_16_R3));
    }
}
