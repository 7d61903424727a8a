package hyro.plugin.TidyCore.commands.multiworld;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Player-only command that unloads a world and removes its folder from the world container.
 */
public class deleteworld implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;

        if (!(s instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }

        Player p = (Player) s;

        if (p.hasPermission(Main.deleteWorldPerms)) {
            if (args.length < 1) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.deleteWorldExample);
                return true;
            }
            // The name "world" is refused in any letter case, before any path check.
            if (args[0].equalsIgnoreCase("world")) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + "&7Cant delete &e<world>".replaceAll("<world>", args[0]));
                return true;
            } else {
                File worldFile = new File(Main.getInstance().getServer().getWorldContainer(), args[0]);
                // The name must resolve strictly inside the world container and be a world on disk
                // (a folder with level.dat). Both failures send the same not-exist message.
                if (!isInWorldContainer(Main.getInstance().getServer().getWorldContainer(), worldFile) || !new File(worldFile, "level.dat").exists()) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.worldNotExist.replaceAll("<world>", args[0]));
                    return true;
                }
                // The world is unloaded without saving. A world that stays loaded, e.g. with players
                // in it, is not deleted; a folder whose world is not loaded is.
                if (!Bukkit.unloadWorld(args[0], false) && Bukkit.getWorld(args[0]) != null) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + "&7Cant delete &e<world>".replace("<world>", args[0]));
                    return true;
                }
                try {
                    // No message follows the delete; a failed delete prints its trace and tells the
                    // player.
                    FileUtils.deleteDirectory(worldFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + "Error. Please check console for details.");
                }
            }
        } else {
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.noperms);
        }

        return true;
    }

    /**
     * Same rule as createworld: strictly below the container, and an IOException counts as
     * outside.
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
