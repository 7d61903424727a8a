package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder and loads the plug-in from target/classes as it
 * loads a jar from plugins/; tests then type console and host lines, as an admin would.
 */
abstract class ServerTest {
    @TempDir
    File folder;
    CraftServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private int seen;

    @BeforeEach
    void start() throws IOException {
        start(true, true);
    }

    /**
     * Points config.yml's Mojang addresses at the stand-in that the server started.
     */
    void start(boolean placeholderApi, boolean viaVersion) throws IOException {
        server = new CraftServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8), placeholderApi, viaVersion, 20, 0);
        assertNotNull(server.loadPlugin(new File("target/classes")));
        Main.getTidyConfig().set("mojang-api-url", server.getMojangAddress());
        Main.getTidyConfig().set("session-server-url", server.getMojangAddress());
    }

    /**
     * Runs the lines and returns what was printed since the last run.
     */
    String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        int from = seen;
        seen = output.size();
        return new String(output.toByteArray(), from, seen - from, StandardCharsets.UTF_8);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    @AfterEach
    void stop() {
        server.line("stop");
    }
}
