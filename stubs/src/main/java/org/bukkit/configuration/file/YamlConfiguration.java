// Stand-in for Bukkit's YamlConfiguration (the Spigot API is not served here), handed on to snakeyaml.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public void loadFromString(String text) throws InvalidConfigurationException {
        Object root;
        try {
            root = new Yaml().load(text);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        map.clear();
        if (root instanceof Map) {
            // Nested maps stay plain maps with string keys here, whereas Bukkit turns them into
            // configuration sections.
            map.putAll(withStringKeys((Map<?, ?>) root));
        } else if (root != null) {
            throw new InvalidConfigurationException(new ClassCastException("Top level is not a map."));
        }
    }

    /** Keys such as numbers become strings, as in Bukkit. */
    private static Map<String, Object> withStringKeys(Map<?, ?> source) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value);
        }
        return result;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // No header or comment lines are written before the dump, unlike Bukkit, which puts its
        // header first.
        return map.isEmpty() ? "" : new Yaml(options).dump(map);
    }
}
