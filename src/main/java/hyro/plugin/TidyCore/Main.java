/*
 * Bootstraps a Bukkit plugin: on enable it stores itself as a static singleton, copies each
 * bundled YAML file into the data folder when absent and parses it into a static
 * FileConfiguration, copies keys from config.yml into many static message and permission strings,
 * then binds command executors and listeners according to boolean flags, some of which also need
 * PlaceholderAPI. The static fields are shared state that other classes read, and they hold real
 * values only after onEnable has run. Order matters: every create method runs before
 * loadConfiguration, which runs before cmdAndEventsLoad, because the latter reads the flags,
 * tabUpdate and serverBrand. It also overwrites several Spigot kick and unknown-command texts and
 * pushes a custom server brand to clients over the brand plugin channel.
 */
package hyro.plugin.TidyCore;

import hyro.plugin.TidyCore.commands.alert;
import hyro.plugin.TidyCore.commands.essentials.fly;
import hyro.plugin.TidyCore.commands.essentials.gamemode;
import hyro.plugin.TidyCore.commands.essentials.gma;
import hyro.plugin.TidyCore.commands.essentials.gmc;
import hyro.plugin.TidyCore.commands.essentials.gms;
import hyro.plugin.TidyCore.commands.essentials.gmsp;
import hyro.plugin.TidyCore.commands.essentials.msg;
import hyro.plugin.TidyCore.commands.essentials.setspawn;
import hyro.plugin.TidyCore.commands.essentials.spawn;
import hyro.plugin.TidyCore.commands.help;
import hyro.plugin.TidyCore.commands.maintenance;
import hyro.plugin.TidyCore.commands.multiworld.createworld;
import hyro.plugin.TidyCore.commands.multiworld.deleteworld;
import hyro.plugin.TidyCore.commands.multiworld.tpworld;
import hyro.plugin.TidyCore.commands.punish.ban;
import hyro.plugin.TidyCore.commands.punish.banlist;
import hyro.plugin.TidyCore.commands.punish.kick;
import hyro.plugin.TidyCore.commands.punish.mutechat;
import hyro.plugin.TidyCore.commands.punish.unban;
import hyro.plugin.TidyCore.commands.tidycore;
import hyro.plugin.TidyCore.commands.users;
import hyro.plugin.TidyCore.listeners.ChatFormat;
import hyro.plugin.TidyCore.listeners.Motd;
import hyro.plugin.TidyCore.listeners.PlayerJoin;
import hyro.plugin.TidyCore.listeners.PluginBlocker;
import hyro.plugin.TidyCore.listeners.TabList;
import hyro.plugin.TidyCore.listeners.WorldChange;
import hyro.plugin.TidyCore.utils.ByteBufData;
import hyro.plugin.TidyCore.utils.MessageUtils;
import hyro.plugin.TidyCore.utils.Scoreboard.CreateScoreboard;
import hyro.plugin.TidyCore.utils.Updater;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.spigotmc.SpigotConfig;

/**
 * Entry class Bukkit instantiates once; its static fields act as a global settings store for the
 * rest of the plugin.
 */
public class Main extends JavaPlugin {
    /**
     * Set at the start of onEnable; getInstance returns null before that.
     */
    private static Main instance;
    /**
     * Field initializers run after JavaPlugin's constructor, so the description from plugin.yml is
     * already available here.
     */
    public String version = getDescription().getVersion();
    /**
     * Each File/FileConfiguration pair below is assigned together by its matching create method
     * during onEnable and stays null before it.
     */
    public static File tidyConfigFile;
    public static FileConfiguration tidyConfig;

    public static File banDBFile;
    public static FileConfiguration banDB;

    public static File scoreboardConfigFile;
    public static FileConfiguration scoreboardConfig;

    public static File chatFormatConfigFile;
    public static FileConfiguration chatFormatConfig;

    public static File tabListConfigFile;
    public static FileConfiguration tabListConfig;

    public static ArrayList usersList = new ArrayList<>();

    /**
     * Synchronized together with setInstance so a thread reading the singleton sees the value
     * written in onEnable.
     */
    public static synchronized Main getInstance() {
        return instance;
    }

    public static synchronized void setInstance(Main main) {
        instance = main;
    }

    /**
     * Each create method must finish before loadConfiguration reads tidyConfig, and
     * loadConfiguration before cmdAndEventsLoad reads the feature flags, tabUpdate and
     * serverBrand.
     */
    public void onEnable() {
        setInstance(this);
        // Writes config.yml only when missing; the copy used everywhere else is the separate
        // tidyConfig object, not JavaPlugin's getConfig(), so reloadConfig() does not change it.
        saveDefaultConfig();
        createTidyConfig();
        createBanDB();
        createScoreboardConfig();
        createChatFormatConfig();
        createTabListConfig();
        MessageUtils.consoleSend("   _____ ____  _____  ______");
        MessageUtils.consoleSend("  / ____/ __ \\|  __ \\|  ____|");
        MessageUtils.consoleSend(" | |   | |  | | |__) | |__");
        MessageUtils.consoleSend(" | |   | |  | |  _  /|  __|");
        MessageUtils.consoleSend(" | |___| |__| | | \\ \\| |____");
        MessageUtils.consoleSend("  \\_____\\____/|_|  \\_\\______|");
        MessageUtils.consoleSend("");
        MessageUtils.consoleSend("&8*---------------------------*");
        MessageUtils.consoleSend("        &eTidy&6Core &fv" + version);
        MessageUtils.consoleSend("&8*---------------------------*");
        MessageUtils.consoleSend("&fLoading &eTidy&6Core &fv" + version);
        // Must stay after createTidyConfig, since every value here comes from tidyConfig.
        loadConfiguration();
        cmdAndEventsLoad();
        MessageUtils.consoleSend("&eTidy&6Core &floaded with config file");
        // An IOException from the update check is only printed, so the plugin stays enabled.
        try {
            Updater.checkUpdate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * If config.yml is missing, the bundled copy is written with overwrite off, then parsed; on a
     * read or parse error only a console banner appears and tidyConfig stays an empty
     * YamlConfiguration, so getString returns null and getBoolean false for every key.
     */
    private void createTidyConfig() {
        tidyConfigFile = new File(getDataFolder(), "config.yml");
        if(!tidyConfigFile.exists()) {
            // Creates the data folder before the bundled resource is copied into it.
            tidyConfigFile.getParentFile().mkdirs();
            saveResource("config.yml", false);
        }
        tidyConfig = new YamlConfiguration();
        try {
            tidyConfig.load(tidyConfigFile);
        } catch (IOException | InvalidConfigurationException e) {
            MessageUtils.consoleSend("&c _ ");
            MessageUtils.consoleSend("&c/ \\");
            MessageUtils.consoleSend("&c| |     &7ERROR PLEASE CONTACT DEVELOPERS");
            MessageUtils.consoleSend("&c\\_/");
            MessageUtils.consoleSend("&c(_)");
            MessageUtils.consoleSend("   ");
        }
    }

    /**
     * Same copy-then-parse pattern for database.yml; banDB is only the in-memory copy, and nothing
     * in this class writes it back to disk.
     */
    private void createBanDB() {
        banDBFile = new File(getDataFolder(), "database.yml");
        if(!banDBFile.exists()) {
            banDBFile.getParentFile().mkdirs();
            saveResource("database.yml", false);
        }
        banDB = new YamlConfiguration();
        try {
            banDB.load(banDBFile);
        } catch (IOException | InvalidConfigurationException e) {
            MessageUtils.consoleSend("&c _ ");
            MessageUtils.consoleSend("&c/ \\");
            MessageUtils.consoleSend("&c| |     &7ERROR PLEASE CONTACT DEVELOPERS");
            MessageUtils.consoleSend("&c\\_/");
            MessageUtils.consoleSend("&c(_)");
            MessageUtils.consoleSend("   ");
        }
    }
    /**
     * Same pattern under the modules/ subfolder; on failure scoreboardConfig is empty and its
     * "Scoreboards" section is null.
     */
    private void createScoreboardConfig() {
        scoreboardConfigFile = new File(getDataFolder(), "modules/scoreboard.yml");
        if(!scoreboardConfigFile.exists()) {
            // For module files getParentFile() is the modules/ directory, so this builds that
            // subfolder as well.
            scoreboardConfigFile.getParentFile().mkdirs();
            saveResource("modules/scoreboard.yml", false);
        }
        scoreboardConfig = new YamlConfiguration();
        try {
            scoreboardConfig.load(scoreboardConfigFile);
        } catch (IOException | InvalidConfigurationException e) {
            MessageUtils.consoleSend("&c _ ");
            MessageUtils.consoleSend("&c/ \\");
            MessageUtils.consoleSend("&c| |     &7ERROR PLEASE CONTACT DEVELOPERS");
            MessageUtils.consoleSend("&c\\_/");
            MessageUtils.consoleSend("&c(_)");
            MessageUtils.consoleSend("   ");
        }
    }
    /**
     * Same pattern for modules/chatformat.yml.
     */
    private void createChatFormatConfig() {
        chatFormatConfigFile = new File(getDataFolder(), "modules/chatformat.yml");
        if(!chatFormatConfigFile.exists()) {
            chatFormatConfigFile.getParentFile().mkdirs();
            saveResource("modules/chatformat.yml", false);
        }
        chatFormatConfig = new YamlConfiguration();
        try {
            chatFormatConfig.load(chatFormatConfigFile);
        } catch (IOException | InvalidConfigurationException e) {
            MessageUtils.consoleSend("&c _ ");
            MessageUtils.consoleSend("&c/ \\");
            MessageUtils.consoleSend("&c| |     &7ERROR PLEASE CONTACT DEVELOPERS");
            MessageUtils.consoleSend("&c\\_/");
            MessageUtils.consoleSend("&c(_)");
            MessageUtils.consoleSend("   ");
        }
    }
    /**
     * Same pattern for modules/tablist.yml.
     */
    private void createTabListConfig() {
        tabListConfigFile = new File(getDataFolder(), "modules/tablist.yml");
        if(!tabListConfigFile.exists()) {
            tabListConfigFile.getParentFile().mkdirs();
            saveResource("modules/tablist.yml", false);
        }
        tabListConfig = new YamlConfiguration();
        try {
            tabListConfig.load(tabListConfigFile);
        } catch (IOException | InvalidConfigurationException e) {
            MessageUtils.consoleSend("&c _ ");
            MessageUtils.consoleSend("&c/ \\");
            MessageUtils.consoleSend("&c| |     &7ERROR PLEASE CONTACT DEVELOPERS");
            MessageUtils.consoleSend("&c\\_/");
            MessageUtils.consoleSend("&c(_)");
            MessageUtils.consoleSend("   ");
        }
    }

    /**
     * These static getters return the objects created in onEnable and return null if called before
     * it.
     */
    public static FileConfiguration getTabListConfig() {
        return tabListConfig;
    }
    public static FileConfiguration getChatFormatConfig() {
        return chatFormatConfig;
    }
    public static FileConfiguration getScoreboardConfig() {
        return scoreboardConfig;
    }
    public static FileConfiguration getTidyConfig() {
        return tidyConfig;
    }

    public static FileConfiguration getBanDB() { return banDB; }

    /**
     * Each name passed to getCommand must be declared in plugin.yml; otherwise getCommand returns
     * null, setExecutor throws, and enabling stops partway.
     */
    private void cmdAndEventsLoad() {
        this.getCommand("help").setExecutor(new help());
        this.getCommand("alert").setExecutor(new alert());
        this.getCommand("gamemode").setExecutor(new gamemode());
        this.getCommand("gmc").setExecutor(new gmc());
        this.getCommand("gms").setExecutor(new gms());
        this.getCommand("gmsp").setExecutor(new gmsp());
        this.getCommand("gma").setExecutor(new gma());
        this.getCommand("msg").setExecutor(new msg());
        this.getCommand("fly").setExecutor(new fly());
        this.getCommand("setspawn").setExecutor(new setspawn());
        this.getCommand("spawn").setExecutor(new spawn());
        // With the flag false or the key missing, these commands get no executor from this class.
        if (getTidyConfig().getBoolean("ban-enabled")) {
            this.getCommand("ban").setExecutor(new ban());
            this.getCommand("unban").setExecutor(new unban());
            this.getCommand("banlist").setExecutor(new banlist());
        }
        if (getTidyConfig().getBoolean("kick-enabled")) {
            this.getCommand("kick").setExecutor(new kick());
        }
        this.getCommand("mutechat").setExecutor(new mutechat());
        this.getCommand("maintenance").setExecutor(new maintenance());
        this.getCommand("users").setExecutor(new users());
        if (getTidyConfig().getBoolean("multiworld-enabled")) {
            this.getCommand("createworld").setExecutor(new createworld());
            this.getCommand("deleteworld").setExecutor(new deleteworld());
            this.getCommand("tpworld").setExecutor(new tpworld());
        }
        this.getCommand("tidycore").setExecutor(new tidycore());
        // PluginBlocker and PlayerJoin are registered whatever the config says.
        Bukkit.getServer().getPluginManager().registerEvents(new PluginBlocker(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
        if (getTidyConfig().getBoolean("motd")) {
            Bukkit.getServer().getPluginManager().registerEvents(new Motd(), this);
        }
        // The world-change scoreboard listener and the chat formatter are registered only when
        // PlaceholderAPI is loaded and their flag is true.
        if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            if (getTidyConfig().getBoolean("scoreboards")) {
                Bukkit.getServer().getPluginManager().registerEvents(new WorldChange(), this);
            }
            if (getTidyConfig().getBoolean("chat-format")) {
                Bukkit.getServer().getPluginManager().registerEvents(new ChatFormat(), this);
            }
        } else {
            // The warning prints only when at least one of the three PlaceholderAPI features was
            // requested.
            if(getTidyConfig().getBoolean("scoreboards") || getTidyConfig().getBoolean("tab-enabled") || getTidyConfig().getBoolean("chat-format")) {
                MessageUtils.consoleSend("&c _ ");
                MessageUtils.consoleSend("&c/ \\");
                MessageUtils.consoleSend("&c| |  &7DISABLING SCOREBOARD, TABLIST AND CHATFORMAT | PLACEHOLDERAPI NOT FOUND");
                MessageUtils.consoleSend("&c\\_/");
                MessageUtils.consoleSend("&c(_)");
                MessageUtils.consoleSend("   ");
            }
        }
        // Needs serverBrand, which loadConfiguration has already set.
        setBrand();
        // A NullPointerException anywhere in this block is swallowed and skips the remaining
        // scheduling steps without any message.
        try {
            // The TabList listener is registered even without PlaceholderAPI; only the periodic
            // refresh below depends on it.
            getServer().getPluginManager().registerEvents(new TabList(), this);
            if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && getTidyConfig().getBoolean("tab-enabled")) {
                // Runs on the main thread with delay and period both tabUpdate ticks; with
                // tab-update 20 the first refresh comes after one second and repeats each second.
                // getInt returns 0 for a missing key, replacing the field's default of 20.
                new BukkitRunnable() {
                    public void run() {
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            TabList.setTablist(p);
                        }
                    }
                }.runTaskTimer(this, tabUpdate, tabUpdate);
            }
            // scoreboard-update must be at least 20 ticks (one second); smaller or missing values
            // leave scoreboards with no periodic refresh. With 40, the task starts at once (delay
            // 0) and repeats every two seconds.
            if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && getTidyConfig().getBoolean("scoreboards") && getTidyConfig().getInt("scoreboard-update") > 19) {
                Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            // Looked up again for each player on each run, so edits to the
                            // in-memory scoreboard config apply on the next run.
                            ConfigurationSection sec = Main.getScoreboardConfig().getConfigurationSection("Scoreboards");
                            // A missing "Scoreboards" section ends the player loop for this run,
                            // so no player gets a scoreboard.
                            if (sec == null) {
                                break;
                            }
                            for (String key : sec.getKeys(false)) {
                                // World names match section keys case-insensitively: world
                                // "World_Nether" matches key "world_nether". Every matching key
                                // triggers its own create call.
                                if (p.getWorld().getName().toLowerCase().equals(key.toLowerCase())) {
                                    CreateScoreboard.create(key, p);
                                }
                            }
                        }
                    }
                }, 0L, getTidyConfig().getInt("scoreboard-update"));
            }
        } catch(NullPointerException ignored) {}
    }

    /**
     * Empty until loadConfiguration runs. Any key missing from config.yml, but prefix and
     * server-brand, leaves the field null, not empty.
     */
    public static String prefix = "";
    /**
     * The fields from here to builderPrefix are overwritten by loadConfiguration from the key of
     * the same meaning.
     */
    public static String noperms = "";
    public static String alertperms = "";
    public static String needargs = "";
    public static String serverBrand = "";
    public static String maintenanceperms= "";
    public static String maintenanceexample= "";
    public static String addExample= "";
    public static String removeExample= "";
    public static String maintenancelistlineFirst= "";
    public static String maintenancelistlineLast= "";
    public static String maintenancelistlinelist= "";
    public static String maintenanceOnMsg= "";
    public static String maintenanceOffMsg= "";
    public static String maintenanceAddMsg= "";
    public static String maintenanceRemoveMsg= "";
    public static String banperms= "";
    public static String unbanperms= "";
    public static String banlistPerms= "";
    public static String banexample= "";
    public static String unbanexample= "";
    public static String defaultBanReason= "";
    public static String banalert= "";
    public static String unbanalert= "";
    public static String kickperms= "";
    public static String kickexample= "";
    public static String kickalert= "";
    public static String defaultKickReason= "";
    public static String alreadybanned= "";
    public static String nobanned= "";
    public static String banlistlineFirst= "";
    public static String banlistlineLast= "";
    public static String banlistBanned= "";
    public static String muteChatPerms= "";
    public static String chatMuted= "";
    public static String mutechatBypass= "";
    public static String mutechatOn= "";
    public static String mutechatOff= "";
    public static String createWorldExample= "";
    public static String deleteWorldExample= "";
    public static String tpWorldExample= "";
    public static String alreadyExistWorld= "";
    public static String worldCreating= "";
    public static String worldNotExist= "";
    public static String createWorldPerms= "";
    public static String deleteWorldPerms= "";
    public static String tpWorldPerms= "";
    public static String blockedCmdsLineFirst= "";
    public static String blockedCmdsLineLast= "";
    public static String blockedCmdsLineList= "";
    public static String userlistCommandLineFirst= "";
    public static String userlistCommandLineLast= "";
    public static String userlistCommandLineList= "";
    public static String userlistPerms= "";
    public static String gamemodemsg= "";
    public static String gmcPerms= "";
    public static String gmsPerms= "";
    public static String gmspPerms= "";
    public static String gmaPerms= "";
    public static String adminPerms= "";
    public static String modPerms= "";
    public static String builderPerms= "";
    public static String bypassblockedcmds= "";
    public static String adminPrefix= "";
    public static String modPrefix= "";
    public static String builderPrefix= "";
    /**
     * After loadConfiguration this is never null, because getStringList returns an empty list for
     * a missing key.
     */
    public static List<String> motdPing = null;
    /**
     * Ticks between tab list refreshes; 20 ticks is one second. The default applies only until
     * loadConfiguration replaces it.
     */
    public static int tabUpdate = 20;

    /**
     * Runs once per enable, so edited values take effect only after the plugin is enabled again.
     * Besides the static fields, it writes Spigot's own message settings, which Spigot uses for
     * its own unknown-command and kick screens.
     */
    private void loadConfiguration() {
        prefix = getTidyConfig().getString("prefix", "");
        noperms = getTidyConfig().getString("no-perms");
        alertperms = getTidyConfig().getString("alert-perms");
        needargs = getTidyConfig().getString("need-args");
        serverBrand = getTidyConfig().getString("server-brand", "");
        maintenanceperms = getTidyConfig().getString("maintenance-perms");
        maintenanceexample = getTidyConfig().getString("maintenance-example");
        maintenanceOnMsg = getTidyConfig().getString("maintenance-on-msg");
        maintenanceOffMsg = getTidyConfig().getString("maintenance-off-msg");
        addExample = getTidyConfig().getString("maintenance-example-add");
        removeExample = getTidyConfig().getString("maintenance-example-remove");
        maintenancelistlineFirst = getTidyConfig().getString("maintenance-line-first");
        maintenancelistlineLast = getTidyConfig().getString("maintenance-line-last");
        maintenancelistlinelist = getTidyConfig().getString("maintenance-line-list");
        maintenanceAddMsg = getTidyConfig().getString("maintenance-add-msg");
        maintenanceRemoveMsg = getTidyConfig().getString("maintenance-remove-msg");
        banperms = getTidyConfig().getString("ban-perms");
        unbanperms = getTidyConfig().getString("unban-perms");
        banlistPerms = getTidyConfig().getString("banlist-perms");
        banexample = getTidyConfig().getString("ban-example");
        unbanexample = getTidyConfig().getString("unban-example");
        defaultBanReason = getTidyConfig().getString("default-ban-reason");
        banalert = getTidyConfig().getString("ban-alert");
        unbanalert = getTidyConfig().getString("unban-alert");
        alreadybanned = getTidyConfig().getString("already-banned");
        nobanned = getTidyConfig().getString("no-banned");
        banlistlineFirst = getTidyConfig().getString("banlist-line-first");
        banlistlineLast = getTidyConfig().getString("banlist-line-last");
        banlistBanned = getTidyConfig().getString("banlist-line-banned");
        muteChatPerms = getTidyConfig().getString("mutechat-perms");
        chatMuted = getTidyConfig().getString("chat-muted");
        mutechatBypass = getTidyConfig().getString("mutechat-bypass");
        mutechatOn = getTidyConfig().getString("mutechat-on");
        mutechatOff = getTidyConfig().getString("mutechat-off");
        motdPing = getTidyConfig().getStringList("motd-lines");
        createWorldExample = getTidyConfig().getString("create-world-example");
        deleteWorldExample = getTidyConfig().getString("delete-world-example");
        tpWorldExample = getTidyConfig().getString("tp-world-example");
        alreadyExistWorld = getTidyConfig().getString("already-exist-world");
        worldCreating = getTidyConfig().getString("world-creating");
        worldNotExist = getTidyConfig().getString("world-not-exist");
        createWorldPerms = getTidyConfig().getString("create-world-perms");
        deleteWorldPerms = getTidyConfig().getString("delete-world-perms");
        tpWorldPerms = getTidyConfig().getString("tp-world-perms");
        blockedCmdsLineFirst = getTidyConfig().getString("blocked-commands-line-first");
        blockedCmdsLineLast = getTidyConfig().getString("blocked-commands-line-last");
        blockedCmdsLineList = getTidyConfig().getString("blocked-commands-line-list");
        userlistCommandLineFirst = getTidyConfig().getString("userlist-commands-line-first");
        userlistCommandLineLast = getTidyConfig().getString("userlist-commands-line-last");
        userlistCommandLineList = getTidyConfig().getString("userlist-commands-line-list");
        userlistPerms = getTidyConfig().getString("userlist-perms");
        kickperms = getTidyConfig().getString("kick-perms");
        kickexample = getTidyConfig().getString("kick-example");
        kickalert = getTidyConfig().getString("kick-alert");
        defaultKickReason = getTidyConfig().getString("default-kick-reason");
        gamemodemsg = getTidyConfig().getString("gamemode-msg");
        gmcPerms = getTidyConfig().getString("gmc-perms");
        gmsPerms = getTidyConfig().getString("gms-perms");
        gmspPerms = getTidyConfig().getString("gmsp-perms");
        gmaPerms = getTidyConfig().getString("gma-perms");
        adminPerms = getTidyConfig().getString("perms-admin");
        modPerms = getTidyConfig().getString("perms-mod");
        builderPerms = getTidyConfig().getString("perms-builder");
        bypassblockedcmds = getTidyConfig().getString("bypass-blocked-cmds");
        adminPrefix = getTidyConfig().getString("prefix-admin");
        modPrefix = getTidyConfig().getString("prefix-mod");
        builderPrefix = getTidyConfig().getString("prefix-builder");
        tabUpdate = getTidyConfig().getInt("tab-update");
        // Unknown Command Message
        String unknownCommandMsg = prefix.replaceAll("&", "§") + getTidyConfig().getString("unkown-command-msg", "").replaceAll("&", "§");
        SpigotConfig.unknownCommandMessage = unknownCommandMsg;

        // Whitelist Screen Message
        String whitelistMsgServer = "";
        // Each list entry is followed by a newline, so ["&cClosed", "Soon"] becomes
        // "§cClosed\nSoon\n". An empty or missing list gives an empty string.
        for (String msg : getTidyConfig().getStringList("maintenance-screen-msg")) {
            whitelistMsgServer += msg + "\n";
        }
        whitelistMsgServer = whitelistMsgServer.replaceAll("&", "§");
        SpigotConfig.whitelistMessage = whitelistMsgServer;

        // Server Restarting Message
        String restartMsgServer = "";
        // Same join-and-recolour pattern as the whitelist message, feeding Spigot's restart text.
        for (String msg : getTidyConfig().getStringList("restarting-screen-msg")) {
            restartMsgServer += msg + "\n";
        }
        restartMsgServer = restartMsgServer.replaceAll("&", "§");
        SpigotConfig.restartMessage = restartMsgServer;

        // Serverisfull Message
        String fullMsgServer = "";
        // Same pattern, feeding the text shown when the server is full.
        for (String msg : getTidyConfig().getStringList("serverisfull-screen-msg")) {
            fullMsgServer += msg + "\n";
        }
        fullMsgServer = fullMsgServer.replaceAll("&", "§");
        SpigotConfig.serverFullMessage = fullMsgServer;

        // Outdated Client Message
        String outdatedClientMsgServer = "";
        // Same pattern, feeding the text shown to clients on an unsupported version.
        for (String msg : getTidyConfig().getStringList("outdatedclient-screen-msg")) {
            outdatedClientMsgServer += msg + "\n";
        }
        outdatedClientMsgServer = outdatedClientMsgServer.replaceAll("&", "§");
        SpigotConfig.outdatedClientMessage = outdatedClientMsgServer;
    }
    /**
     * Last text passed to setBrand(String), with & colour codes still untranslated; sent to
     * players by updateBrand.
     */
    private String brand;
    /**
     * Plugin channel name chosen by setBrand() and used by updateBrand for every brand packet.
     */
    public String channel;
    /**
     * The presence of org.bukkit.entity.Dolphin is used as an API version probe: when the class
     * loads, the namespaced channel name is chosen, otherwise the legacy one.
     */
    public void setBrand() {
        try{
            Class.forName("org.bukkit.entity.Dolphin");
            channel = "minecraft:brand";
        } catch (ClassNotFoundException ignored) {
            channel = "MC|Brand";
        }
        // Register outgoing channels.
        try {
            // Invokes the messenger implementation's declared addToOutgoing(Plugin, String) by
            // reflection, registering the channel for this plugin directly; if the method does not
            // exist or the call fails, the exception is ignored.
            Method registerMethod = getInstance().getServer().getMessenger().getClass().getDeclaredMethod("addToOutgoing", Plugin.class, String.class);
            registerMethod.setAccessible(true);
            registerMethod.invoke(getInstance().getServer().getMessenger(), this, channel);
        } catch (ReflectiveOperationException ignored) {}
        // Update client brands
        setBrand(serverBrand);
    }
    /**
     * Encodes the brand into a fresh Netty buffer with ByteBufData.writeString, copies the bytes
     * to an array for sendPluginMessage, and then releases the buffer, since the array copy no
     * longer needs it.
     */
    public void updateBrand(Player player) {
        ByteBuf byteBuf = Unpooled.buffer();
        // & codes are translated and a reset code appended so the colour does not spill into
        // following client text; brand "&6Tidy" is sent as "§6Tidy§r".
        ByteBufData.writeString(ChatColor.translateAlternateColorCodes('&', brand + ChatColor.RESET), byteBuf);
        player.sendPluginMessage(this, channel, ByteBufData.toArray(byteBuf));
        byteBuf.release();
    }
    /**
     * Sends the current brand to every player online at the time of the call.
     */
    public void updateEveryonesBrand() {
        Bukkit.getOnlinePlayers().forEach(this::updateBrand);
    }
    /**
     * Public entry for changing the brand at runtime: the new value is stored first so updateBrand
     * reads it, then pushed to everyone online.
     */
    public void setBrand(String brand) {
        this.brand = brand;
        updateEveryonesBrand();
    }
}
