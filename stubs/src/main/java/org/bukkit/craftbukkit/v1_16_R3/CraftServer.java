// Stand-in for the Spigot server and its console (the Spigot server is not served here): see README.md.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import com.mojang.api.ProfileServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.spigotmc.SpigotConfig;

/**
 * A server of Minecraft 1.16.5 (protocol 754) in a folder: plug-in jars in plugins/, worlds in worlds/. Each line
 * given to {@link #line} is a console command or one of the host lines that stand in for clients.
 */
public class CraftServer implements Server {
    public static final int PROTOCOL = 754;
    public static final String HOST_LINES = "Host lines: join <name> [protocol] | quit <name> | as <name> </command or chat>"
            + " | op <name> | perm <name> <node> | ping | info <name> | restart | stop; anything else is a console command.";

    private final File folder;
    private final File worldContainer;
    private final PrintStream out;
    private final ProfileServer mojang;
    private final int maxPlayers;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Messenger messenger = new Messenger();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> whitelist = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private final Set<String> ops = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private boolean whitelistOn;
    boolean running = true;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { print(message); }
        public boolean hasPermission(String node) { return true; }
    };

    /**
     * A server in the folder, printing to out; PlaceholderAPI and ViaVersion are listed as loaded unless left out.
     * It starts the stand-in of Mojang's profile services on the loopback port given (0: a free one).
     */
    public CraftServer(File folder, PrintStream out, boolean placeholderApi, boolean viaVersion, int maxPlayers, int mojangPort)
            throws IOException {
        this.folder = folder;
        this.mojang = new ProfileServer(mojangPort);
        this.worldContainer = new File(folder, "worlds");
        this.out = out;
        this.maxPlayers = maxPlayers;
        Bukkit.setServer(this);
        createWorld(new WorldCreator("world"));
        if (placeholderApi) {
            pluginManager.addPlugin(() -> new PluginDescriptionFile("PlaceholderAPI", "2.10.9", "me.clip.placeholderapi.PlaceholderAPIPlugin"));
        }
        if (viaVersion) {
            pluginManager.addPlugin(() -> new PluginDescriptionFile("ViaVersion", "3.2.1", "us.myles.ViaVersion.ViaVersionPlugin"));
        }
    }

    /** Starts the server in the folder given (default: here), loads plugins/*.jar, ticks, and reads lines from standard input. */
    public static void main(String[] args) throws IOException {
        File folder = new File(".");
        boolean placeholderApi = true;
        boolean viaVersion = true;
        int maxPlayers = 20;
        int mojangPort = 0;
        for (String arg : args) {
            if (arg.equals("--no-placeholderapi")) {
                placeholderApi = false;
            } else if (arg.equals("--no-viaversion")) {
                viaVersion = false;
            } else if (arg.startsWith("--max-players=")) {
                maxPlayers = Integer.parseInt(arg.substring("--max-players=".length()));
            } else if (arg.startsWith("--mojang-port=")) {
                mojangPort = Integer.parseInt(arg.substring("--mojang-port=".length()));
            } else {
                folder = new File(arg);
            }
        }
        CraftServer server = new CraftServer(folder, new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"),
                placeholderApi, viaVersion, maxPlayers, mojangPort);
        server.print("Mojang's profile services stand in at " + server.getMojangAddress());
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        synchronized (server) {
            for (File jar : jars == null ? new File[0] : jars) {
                server.loadPlugin(jar);
            }
            server.print("Done! " + HOST_LINES);
        }
        Thread ticker = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (server) {
                    server.scheduler.tick();
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.running && (line = in.readLine()) != null) {
            synchronized (server) {
                server.line(line);
            }
        }
        synchronized (server) {
            if (server.running) {
                server.line("stop");
            }
        }
    }

    synchronized void print(String text) { out.println(text); }

    /** Loads a plug-in from a jar or a folder of classes, as a server does: plugin.yml, its commands, its main class, onEnable. */
    public JavaPlugin loadPlugin(File jar) {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            PluginDescriptionFile description;
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                description = new PluginDescriptionFile(in);
            }
            description.getCommands().forEach((name, settings) -> commands.put(name.toLowerCase(),
                    new PluginCommand(settings == null || settings.get("usage") == null ? null : settings.get("usage").toString())));
            JavaPlugin.prepare(description, new File(folder, "plugins/" + description.getName()));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            pluginManager.addPlugin(plugin);
            print("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
            plugin.onEnable();
            return plugin;
        } catch (Exception | LinkageError e) {
            print("Could not load " + jar + ": " + e);
            e.printStackTrace();
            return null;
        }
    }

    /** One console line: a host line standing in for a client, or else a console command. */
    public void line(String line) {
        String[] words = line.trim().split(" ", 3);
        try {
            switch (words[0]) {
                case "":
                    return;
                case "join":
                    join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : PROTOCOL);
                    return;
                case "quit":
                    quit(online(words[1]));
                    return;
                case "as":
                    asPlayer(online(words[1]), words[2]);
                    return;
                case "op":
                    ops.add(words[1]);
                    print("Made " + words[1] + " a server operator");
                    return;
                case "perm":
                    permissions.computeIfAbsent(words[1].toLowerCase(), name -> new HashSet<>()).add(words[2]);
                    print("Gave " + words[1] + " the permission " + words[2]);
                    return;
                case "ping":
                    // The motd is fixed here. A real server takes it from the motd setting in
                    // server.properties.
                    ServerListPingEvent ping = pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server", players.size(), maxPlayers));
                    print("motd: " + ping.getMotd().replace("\n", " | ") + " players: " + ping.getNumPlayers() + "/" + ping.getMaxPlayers());
                    return;
                case "info":
                    CraftPlayer player = online(words[1]);
                    Object textures = player.getHandle().getProfile().getProperties().get("textures");
                    print("[" + player.getName() + "] world: " + player.getLocation() + " gamemode: " + player.getGameMode()
                            + " flight: " + player.getAllowFlight() + " textures: "
                            + (textures == null ? "none" : ((com.mojang.authlib.properties.Property) textures).getValue()));
                    return;
                default:
                    dispatchCommand(console, line.trim());
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException | NullPointerException e) {
            print(HOST_LINES);
        }
    }

    private CraftPlayer online(String name) {
        CraftPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            print("No player " + name + " is online.");
        }
        return player;
    }

    /** A client logging in: refused as Spigot refuses it, else it joins world "world" and PlayerJoinEvent fires. */
    public void join(String name, int protocol) {
        String refusal = null;
        if (players.containsKey(name.toLowerCase())) {
            refusal = "You are already logged in";
        } else if (protocol < PROTOCOL && pluginManager.getPlugin("ViaVersion") == null) {
            refusal = SpigotConfig.outdatedClientMessage.replace("{0}", "1.16.5");
        } else if (whitelistOn && !whitelist.contains(name) && !ops.contains(name)) {
            refusal = SpigotConfig.whitelistMessage;
        } else if (players.size() >= maxPlayers) {
            refusal = SpigotConfig.serverFullMessage;
        }
        if (refusal != null) {
            print("[" + name + "] disconnected: " + refusal.replace("\n", " | "));
            return;
        }
        CraftPlayer player = new CraftPlayer(this, name, ProfileServer.idOf(name), protocol, new Location(worlds.get("world"), 0.5, 64, 0.5));
        players.put(name.toLowerCase(), player);
        player.joining = true;
        PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game"));
        player.joining = false;
        if (player.kicked) {
            quit(player);
        } else if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) {
            broadcastMessage(join.getJoinMessage());
        }
    }

    /** A player leaving: PlayerQuitEvent fires while they are still listed, then the others see the quit message. */
    void quit(CraftPlayer player) {
        PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game"));
        players.remove(player.getName().toLowerCase());
        if (quit.getQuitMessage() != null && !quit.getQuitMessage().isEmpty()) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    /** A player's line: a command goes through PlayerCommandPreprocessEvent, chat through AsyncPlayerChatEvent and its format. */
    private void asPlayer(CraftPlayer player, String text) {
        if (text.startsWith("/")) {
            if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
                dispatchCommand(player, text.substring(1));
            }
        } else {
            // The chat event fires on the calling thread here. A real server fires player chat off
            // the main thread.
            AsyncPlayerChatEvent chat = pluginManager.callEvent(new AsyncPlayerChatEvent(player, text));
            if (!chat.isCancelled()) {
                broadcastMessage(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
            }
        }
    }

    boolean hasPermission(String name, String node) {
        return node != null && (ops.contains(name) || permissions.getOrDefault(name.toLowerCase(), new HashSet<>()).contains(node));
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(label);
        if (command != null) {
            return command.execute(sender, label, args);
        }
        // Only the console reaches the vanilla commands here. On a real server a player with the
        // needed permission can run them too.
        if (sender == console && vanillaCommand(label, args)) {
            return true;
        }
        sender.sendMessage(SpigotConfig.unknownCommandMessage);
        return false;
    }

    /** The console commands of the vanilla and Spigot server that this stand-in knows. */
    private boolean vanillaCommand(String label, String[] args) {
        if (label.equals("whitelist") && args.length > 0) {
            if (args[0].equals("on") || args[0].equals("off")) {
                whitelistOn = args[0].equals("on");
                print("Whitelist is now turned " + args[0]);
            } else if (args[0].equals("add") && args.length > 1) {
                print(whitelist.add(args[1]) ? "Added " + args[1] + " to the whitelist" : "Player is already whitelisted");
            } else if (args[0].equals("remove") && args.length > 1) {
                print(whitelist.remove(args[1]) ? "Removed " + args[1] + " from the whitelist" : "Player is not whitelisted");
            } else {
                return false;
            }
        } else if (label.equals("gamerule") && args.length == 2) {
            // This prints the vanilla reply but stores no game rule. A real server changes the
            // rule and rejects an unknown name or value.
            print("Gamerule " + args[0] + " is now set to: " + args[1]);
        } else if (label.equals("restart") || label.equals("stop")) {
            for (CraftPlayer player : new ArrayList<>(players.values())) {
                player.kickPlayer(label.equals("restart") ? SpigotConfig.restartMessage : "Server closed");
            }
            running = false;
            mojang.stop();
        } else {
            return false;
        }
        return true;
    }

    /**
     * This gives a snapshot of the players at the time of the call. CraftBukkit instead gives an
     * unmodifiable view that follows later joins and quits.
     */
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

    /**
     * Only an exact name matches here, ignoring case. Bukkit's getPlayer falls back to an online
     * player whose name starts with the text given.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public Player getPlayer(UUID id) {
        for (CraftPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** Where the stand-in of Mojang's profile API and session server answers. */
    public String getMojangAddress() { return mojang.getAddress(); }

    public PluginManager getPluginManager() { return pluginManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public Messenger getMessenger() { return messenger; }
    public World getWorld(String name) { return worlds.get(name.toLowerCase()); }
    public File getWorldContainer() { return worldContainer; }
    public CommandSender getConsoleSender() { return console; }

    /** Loads the world, making its folder with a level.dat that names its type when the folder is new. */
    public World createWorld(WorldCreator creator) {
        return worlds.computeIfAbsent(creator.name().toLowerCase(), key -> {
            File level = new File(worldContainer, creator.name() + "/level.dat");
            try {
                if (!level.exists()) {
                    level.getParentFile().mkdirs();
                    // The level.dat written here holds one line of text. A real server writes it
                    // as gzipped NBT.
                    Files.write(level.toPath(), ("type: " + creator.type()).getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new World(creator.name());
        });
    }

    /** Refused for the main world, an unknown one, or one with players in it, as in Bukkit. */
    public boolean unloadWorld(String name, boolean save) {
        // The save flag is ignored here. Bukkit saves the world before unloading it when save is
        // true.
        World world = getWorld(name);
        if (world == null || world == worlds.get("world") || players.values().stream().anyMatch(p -> p.getWorld() == world)) {
            return false;
        }
        worlds.remove(name.toLowerCase());
        return true;
    }

    public Set<OfflinePlayer> getWhitelistedPlayers() {
        Set<OfflinePlayer> listed = new LinkedHashSet<>();
        for (String name : whitelist) {
            listed.add(() -> name);
        }
        return listed;
    }

    public int broadcastMessage(String message) {
        for (CraftPlayer player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        // Every player and the console receive the message here. Bukkit sends it only to those
        // holding bukkit.broadcast.user and counts just them.
        return players.size() + 1;
    }
}
