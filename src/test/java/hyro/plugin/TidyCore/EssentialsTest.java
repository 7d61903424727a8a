/*
 * Checks the everyday commands: help, alert, game modes, missing arguments, private messages,
 * flight and spawn. Each test runs console and player lines and looks for the exact coloured lines
 * printed back.
 */
package hyro.plugin.TidyCore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EssentialsTest extends ServerTest {
    /**
     * The prefix that the default config puts before plug-in messages. The other test classes
     * import it statically, so a change to the configured prefix must be matched here.
     */
    static final String PREFIX = "§8[§eTidy§6Core§8] §7";

    @Test
    void helpPrintsTheHelpLines() {
        run("join Ann");
        // Console output arrives bare while Ann's lines are tagged [Ann], so one run checks both
        // senders.
        String help = run("help", "as Ann /help");
        assertTrue(help.contains("§8------ §eTidy§6Core §fv1.0 §8------\n§e/msg <player> <message> §7- private message\n"));
        assertTrue(help.contains("\n§7Server: §eTidy§6Core\n") && help.contains("[Ann] §7Server: §eTidy§6Core\n"));
    }

    @Test
    void alertReachesEveryoneAndNeedsText() {
        run("join Ann");
        String alert = run("alert &chi all");
        // Both Ann and the console get the alert, with &c turned into §c.
        assertTrue(alert.contains("[Ann] " + PREFIX + "§chi all\n") && alert.contains("\n" + PREFIX + "§chi all\n"));
        assertTrue(run("alert").contains(PREFIX + "§cMissing or wrong arguments."));
    }

    @Test
    void gameModesChangeForPlayersWithTheirNodesOnly() {
        run("join Ann", "op Ann", "join Bob");
        // The short form sp must work, and info confirms that the mode changed on the player, not
        // only in the message.
        String changed = run("as Ann /gamemode sp", "info Ann");
        assertTrue(changed.contains("[Ann] " + PREFIX + "Game mode set to §espectator§7.") && changed.contains("gamemode: SPECTATOR"));
        assertTrue(run("as Ann /gma", "info Ann").contains("gamemode: ADVENTURE"));
        String refused = run("as Bob /gmc", "info Bob");
        // Bob is neither op nor holds the node, so he is refused and stays in SURVIVAL.
        assertTrue(refused.contains("[Bob] " + PREFIX + "§cYou don't have permission to do that.") && refused.contains("gamemode: SURVIVAL"));
        // From the console a game-mode command is refused, because it needs a player.
        assertTrue(run("gms").contains(PREFIX + "This command can only execute player."));
    }

    @Test
    void missingArgumentsGetTheUsage() {
        run("join Ann", "op Ann");
        assertTrue(run("as Ann /gamemode").contains("[Ann] " + PREFIX + "§cMissing or wrong arguments."));
        assertTrue(run("ban").contains(PREFIX + "§cUsage: /ban <player> [reason]"));
        assertTrue(run("maintenance add").contains(PREFIX + "§cUsage: /maintenance add <player>"));
        assertTrue(run("as Ann /createworld Hub").contains("[Ann] " + PREFIX + "§cUsage: /createworld <name> <flat|normal>"));
    }

    @Test
    void msgReachesBothPlayersOrSaysTheTargetIsOffline() {
        run("join Ann", "join Bob");
        String sent = run("as Ann /msg Bob hello there");
        // The space after "there" is part of the expected line: the sent text ends in a space
        // after its last word.
        String line = PREFIX + "§eAnn §7-> §eBob§7: §fhello there \n";
        assertTrue(sent.contains("[Ann] " + line) && sent.contains("[Bob] " + line));
        assertTrue(run("as Ann /msg Cyd hi").contains("[Ann] " + PREFIX + "§cThat player is not online."));
    }

    @Test
    void flyToggles() {
        run("join Ann", "op Ann");
        String on = run("as Ann /fly", "info Ann");
        assertTrue(on.contains(PREFIX + "Flight enabled.") && on.contains("flight: true"));
        String off = run("as Ann /fly", "info Ann");
        assertTrue(off.contains(PREFIX + "Flight disabled.") && off.contains("flight: false"));
    }

    @Test
    void setspawnStoresTheSpawnThatSpawnAndJoinsGoTo() throws Exception {
        run("join Ann", "op Ann");
        // Before setspawn, database.yml has no spawn.location, so spawn answers with the
        // spawn-not-set message.
        assertTrue(run("as Ann /spawn").contains(PREFIX + "§cNo spawn is set yet."));
        run("as Ann /createworld Hub flat", "as Ann /tpworld Hub", "as Ann /setspawn", "as Ann /tpworld world");
        String database = new String(Files.readAllBytes(new File(folder, "plugins/TidyCore/database.yml").toPath()), StandardCharsets.UTF_8);
        // The stored form is the world name, then the numbers joined by colons; spawn and the join
        // teleport read back this same text.
        assertTrue(database.contains("location: Hub:0.0:60.0:0.0:0.0:0.0"));
        // Ann is back in world before /spawn, so landing in Hub shows that the teleport happened;
        // Bob's first join lands in the same place.
        assertTrue(run("as Ann /spawn", "info Ann").contains("[Ann] world: Hub 0.0 60.0 0.0"));
        assertTrue(run("join Bob", "info Bob").contains("[Bob] world: Hub 0.0 60.0 0.0"));
    }
}
