package hyro.plugin.TidyCore.commands.multiworld;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.io.File;
import java.io.IOException;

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
                // The name must resolve strictly inside the world container and exist on disk.
                // Both failures send the same not-exist message.
                if (!isInWorldContainer(Main.getInstance().getServer().getWorldContainer(), worldFile) || !worldFile.exists()) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.worldNotExist.replaceAll("<world>", args[0]));
                    return true;
                }
                // The world is unloaded without saving. The result is not checked, so deletion is
                // attempted either way.
                Bukkit.unloadWorld(args[0], false);
                try {
                    // No message follows the delete, and an IOException here is ignored.
                    FileUtils.deleteDirectory(worldFile);
                } catch (IOException e) {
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
            java.nio.file.Path base = container.getCanonicalFile().toPath();
            java.nio.file.Path target = file.getCanonicalFile().toPath();
            return target.startsWith(base) && !target.equals(base);
        } catch (IOException e) {
            return false;
        }
    }
}
