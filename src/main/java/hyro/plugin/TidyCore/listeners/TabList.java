/*
 * Builds a player's tab-list header and footer from the tablist config and sends them in a
 * PlayerListHeaderFooter packet created through reflection. The class implements Listener but
 * declares no handlers; callers invoke setTablist directly.
 */
package hyro.plugin.TidyCore.listeners;

import hyro.plugin.TidyCore.Main;
import hyro.plugin.TidyCore.utils.ReflectionUtil;
import hyro.plugin.TidyCore.utils.ServerVersion;

import java.lang.reflect.Constructor;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class TabList implements Listener {
	public static void setTablist(Player p) {
		String header = "";
		String footer = "";
		// Non-empty lines are appended with no separator and an empty line adds a newline, so
		// ["A","","B"] gives "A\nB" while ["A","B"] gives "AB".
		for(String msg : Main.getTabListConfig().getStringList("header")){
			if (msg.length() < 1) {
				header = header + "\n";
			} else {
				header = header + msg;
			}
		}
		for(String msg : Main.getTabListConfig().getStringList("footer")){
			if (msg.length() < 1) {
				footer = footer + "\n";
			} else {
				footer = footer + msg;
			}
		}
		header = PlaceholderAPI.setPlaceholders(p, header);
		footer = PlaceholderAPI.setPlaceholders(p, footer);
		sendTablistHeaderAndFooter(p, header, footer);
	}
	public static void sendTablistHeaderAndFooter(Player p, String header, String footer) {
		try {				
			Class<?> packetPlayOutPlayerListHeaderFooter = ReflectionUtil.getNMSClass("PacketPlayOutPlayerListHeaderFooter");
			try {		
				Object packet = packetPlayOutPlayerListHeaderFooter.getConstructor().newInstance();	
				Object tabHeader = ReflectionUtil.getAsIChatBaseComponent(header);
				Object tabFooter = ReflectionUtil.getAsIChatBaseComponent(footer);
				// From v1_13_R2 on, the packet fields are named header and footer; older servers
				// use a and b.
				if (ServerVersion.Version.isCurrentEqualOrHigher(ServerVersion.Version.v1_13_R2)) {
					ReflectionUtil.setField(packet, "header", tabHeader);		
					ReflectionUtil.setField(packet, "footer", tabFooter);		
				} else {				
					ReflectionUtil.setField(packet, "a", tabHeader);		
					ReflectionUtil.setField(packet, "b", tabFooter);		
				}
				ReflectionUtil.sendPacket(p, packet);
			} catch (Exception f) {
				// Reached when the first attempt throws: v1_12_R1 and newer retry the no-arg
				// constructor, older versions pass the header to the IChatBaseComponent
				// constructor, and the footer goes into field b either way.
				Constructor<?> packetConstructor = null;
				if (ServerVersion.Version.isCurrentEqualOrHigher(ServerVersion.Version.v1_12_R1)) {
					packetConstructor = packetPlayOutPlayerListHeaderFooter.getConstructor();
				} else if (ServerVersion.Version.isCurrentLower(ServerVersion.Version.v1_12_R1)) {
					packetConstructor = packetPlayOutPlayerListHeaderFooter.getConstructor(ReflectionUtil.getNMSClass("IChatBaseComponent"));
				}
				if (packetConstructor != null) {
					Object packet = packetConstructor.getParameterCount() == 0 ? packetConstructor.newInstance() : packetConstructor.newInstance(ReflectionUtil.getAsIChatBaseComponent(header));
					ReflectionUtil.setField(packet, "b", ReflectionUtil.getAsIChatBaseComponent(footer));
					ReflectionUtil.sendPacket(p, packet);
				}
			}
        } catch (Throwable t) {
        	// Any failure, including in the fallback, is only printed; the caller never sees an
        	// exception.
        	t.printStackTrace();
        }
	}
}
