// Stand-in for Bukkit's PluginDescriptionFile (the Spigot API is not served here): what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, Object> yml = new Yaml().load(pluginYml);
        // A missing key gives the text "null" here. Bukkit throws InvalidDescriptionException when
        // name, version or main is missing.
        name = String.valueOf(yml.get("name"));
        version = String.valueOf(yml.get("version"));
        main = String.valueOf(yml.get("main"));
        Object declared = yml.get("commands");
        commands = declared == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) declared;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    /** Each command with its settings (usage, description), which may be null. */
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
