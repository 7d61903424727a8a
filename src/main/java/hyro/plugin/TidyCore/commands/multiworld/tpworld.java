/*
 * Teleports the issuing player to a fixed point in the loaded world named by the first argument.
 * Console senders are refused, and players need the teleport-world permission.
 */
package hyro.plugin.TidyCore.commands.multiworld;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tpworld implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        String prefix = Main.prefix;

        if (!(s instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }

        Player p = (Player) s;

        if (p.hasPermission(Main.tpWorldPerms)) {
            if (args.length < 1) {
                MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.tpWorldExample);
                return true;
            } else {
                try {
                    // getWorld yields null for a name with no loaded world; any exception from the
                    // lookup or the teleport is answered with the usage message.
                    World world = Bukkit.getServer().getWorld(args[0]);
                    // The destination is always x 0, y 60, z 0 in that world, whatever the terrain
                    // there, and the result of teleport is not checked.
                    p.teleport(new Location(world, 0.0, 60.0, 0.0));
                } catch (Exception e) {
                    MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.tpWorldExample);
                }
            }

        } else {
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.noperms);
        }

        return true;
    }
}
