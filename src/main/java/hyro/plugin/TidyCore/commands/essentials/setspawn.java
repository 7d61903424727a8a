/*
 * Saves the calling player's position as the spawn point, provided they hold the permission named
 * by spawn-perms. The location is flattened to one colon-separated string, stored under
 * spawn.location in Main.getBanDB(), and written to Main.banDBFile. Console senders and players
 * without the permission get the refusal texts.
 */
package hyro.plugin.TidyCore.commands.essentials;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setspawn implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = Main.prefix;
        String perms = Main.noperms;

        if (!(sender instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }
        Player p = (Player) sender;
        if (p.hasPermission(Main.getTidyConfig().getString("spawn-perms"))) {
                // The set only changes the in-memory configuration. The save below is what writes
                // it to the file.
                Main.getBanDB().set("spawn.location", RealLocationToOneLine(p.getLocation()));
                // If writing the file fails, the stack trace is printed and the player is told so
                // instead of the success message.
                try {
                    Main.getBanDB().save(Main.banDBFile);
                } catch (IOException e) {

                    e.printStackTrace();
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + "Error. Please check console for details.");
                    return true;
                }
                MessageUtils.sendToPlayerWithoutConfig(p,prefix + Main.getTidyConfig().getString("spawn-success"));
            } else {
            MessageUtils.sendToPlayerWithoutConfig(p,prefix + perms);

            }
        return true;
        }


    /**
     * Joins world name, x, y, z, yaw and pitch with colons in that order, using Java's default
     * number text. A player in "world" at 10.5, 64.0, -3.25 with yaw 90 and pitch 0 gives
     * world:10.5:64.0:-3.25:90.0:0.0.
     */
    public String RealLocationToOneLine(Location location){
        String worldName = location.getWorld().getName();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        float yaw = location.getYaw();
        float pitch = location.getPitch();
        return worldName + ":" + x + ":" + y + ":" + z + ":" + yaw + ":" + pitch;
    }
}
