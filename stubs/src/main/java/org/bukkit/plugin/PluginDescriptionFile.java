// Stand-in for the Bukkit API (Minecraft 1.8): what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final List<String> authors = new ArrayList<>();
    private final Map<?, ?> commands;

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> yaml = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        // A missing name or main becomes the text "null" here; Bukkit throws
        // InvalidDescriptionException instead.
        name = String.valueOf(yaml.get("name"));
        main = String.valueOf(yaml.get("main"));
        if (yaml.get("author") != null) authors.add(String.valueOf(yaml.get("author")));
        if (yaml.get("authors") instanceof List) {
            for (Object author : (List<?>) yaml.get("authors")) authors.add(String.valueOf(author));
        }
        commands = yaml.get("commands") instanceof Map ? (Map<?, ?>) yaml.get("commands") : Collections.emptyMap();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public List<String> getAuthors() {
        // Hands out the list itself; Bukkit's is immutable.
        return authors;
    }

    /** The names of the commands the plugin declares. */
    public List<String> getCommandNames() {
        List<String> names = new ArrayList<>();
        for (Object command : commands.keySet()) names.add(String.valueOf(command));
        return names;
    }
}
