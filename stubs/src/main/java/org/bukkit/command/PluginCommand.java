// Stand-in for Bukkit's PluginCommand (the Spigot API is not served here): a command of a plug-in's plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String usage) { super(usage); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Without an executor, or when it returns false, the sender gets the usage, as in Bukkit. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done;
        try {
            done = executor != null && executor.onCommand(sender, this, label, args);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
        if (!done && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return done;
    }
}
