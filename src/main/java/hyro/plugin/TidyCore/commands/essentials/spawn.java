package hyro.plugin.TidyCore.commands.essentials;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.listeners.PlayerJoin;
import hyro.plugin.TidyCore.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Moves the sending player to the spawn that setspawn stored under "spawn.location". Console
 * senders are refused.
 */
public class spawn implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = Main.prefix;

        if (!(sender instanceof Player)) {
            MessageUtils.consoleSend(prefix + "This command can only execute player.");
            return true;
        }
        Player p = (Player) sender;
        String spawnLocation = Main.getBanDB().getString("spawn.location");
        if (spawnLocation == null) {
            MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.getTidyConfig().getString("spawn-not-set"));
            return true;
        }
        // Read back the way the join teleport reads it.
        p.teleport(new PlayerJoin().StringToLocation(spawnLocation));
        MessageUtils.sendToPlayerWithoutConfig(p, prefix + Main.getTidyConfig().getString("spawn-teleport"));
        return true;
    }
}
