/*
 * Replaces the server-list MOTD with the lines of Main.motdPing, each followed by a newline, with
 * & turned into §; e.g. ["A","B"] gives "A\nB\n".
 */
package hyro.plugin.TidyCore.listeners;

import hyro.plugin.TidyCore.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class Motd implements Listener {

    @EventHandler(priority = EventPriority.MONITOR)
    public static void serverPing(ServerListPingEvent e) {
        String finalmotd = "";
        for(String msg : Main.motdPing){
            finalmotd = finalmotd + msg + "\n";
        }     
        finalmotd = finalmotd.replaceAll("&", "§");
        e.setMotd(finalmotd);
    }
}
