/*
 * Handles a player command that generates a new world, either superflat or default terrain, inside
 * the server's world container. The sender must be a player with the create-world permission and
 * must give a name and a type. The name must resolve strictly inside the container, and no file or
 * folder of that name may exist there yet. Only then is a WorldCreator configured and run, and the
 * creating message sent. isInWorldContainer is the only guard against names that escape the
 * container.
 */
package hyro.plugin.TidyCore.commands.multiworld;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class createworld implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;

        if (!(s instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }

        Player p = (Player) s;

        if (p.hasPermission(Main.createWorldPerms)) {

            // args[0] is the world name and args[1] the terrain type; any further arguments are
            // ignored.
            if (args.length < 2) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.createWorldExample);
                return true;
            }

            // Canonical paths resolve ".." and links, so a name such as "../other" or "." fails
            // here and gets the usage message rather than touching the disk.
            if (!isInWorldContainer(Main.getInstance().getServer().getWorldContainer(),
                    new File(Main.getInstance().getServer().getWorldContainer(), args[0]))) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.createWorldExample);
                return true;
            }

            if (args[1].equalsIgnoreCase("flat")) {
                File worldFile = new File(Main.getInstance().getServer().getWorldContainer(), args[0]);
                // Any existing entry with that name, world or not, blocks creation, and the
                // message names what the player typed.
                if (worldFile.exists()) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.alreadyExistWorld.replaceAll("<world>", args[0]));
                    return true;
                }
                WorldCreator wc = new WorldCreator(args[0]);
                wc.environment(World.Environment.NORMAL);
                wc.type(WorldType.FLAT);
                // The creating message is sent only after createWorld has returned.
                wc.createWorld();
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.worldCreating.replaceAll("<world>", args[0]));
            } else if (args[1].equalsIgnoreCase("normal")) {
                File worldFile = new File(Main.getInstance().getServer().getWorldContainer(), args[0]);
                if (worldFile.exists()) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.alreadyExistWorld.replaceAll("<world>", args[0]));
                    return true;
                }
                WorldCreator wc = new WorldCreator(args[0]);
                wc.environment(World.Environment.NORMAL);
                wc.type(WorldType.NORMAL);
                wc.createWorld();
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.worldCreating.replaceAll("<world>", args[0]));
            } else {
                // A type other than "flat" or "normal", in any letter case, falls through to the
                // usage message.
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.createWorldExample);
            }

        } else {
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.noperms);
        }

        return true;
    }

    /**
     * Returns true only when the target's canonical path lies under the container's and is not the
     * container itself; e.g. container /srv with name "../etc" gives /etc and false, name "."
     * gives /srv and false; any IOException while resolving also gives false.
     */
    private boolean isInWorldContainer(File container, File file) {
        try {
            Path base = container.getCanonicalFile().toPath();
            Path target = file.getCanonicalFile().toPath();
            return target.startsWith(base) && !target.equals(base);
        } catch (IOException e) {
            return false;
        }
    }
}
