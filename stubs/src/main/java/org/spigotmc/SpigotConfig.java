// Stand-in for Spigot's SpigotConfig (the Spigot server is not served here): the messages that the server shows.
package org.spigotmc;

public class SpigotConfig {
    public static String unknownCommandMessage = "Unknown command. Type \"/help\" for help.";
    public static String whitelistMessage = "You are not whitelisted on this server!";
    public static String restartMessage = "Server is restarting";
    public static String serverFullMessage = "The server is full!";
    public static String outdatedClientMessage = "Outdated client! Please use {0}";
}
