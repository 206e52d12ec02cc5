// Stand-in for the Bukkit server's plugin loading: reads plugin.yml from a plugin's jar or class folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

    /**
     * Creates the main class that plugin.yml names with its no-argument constructor and hands it
     * its description and its data folder, pluginsFolder/name.
     */
    public JavaPlugin loadPlugin(File source, File pluginsFolder) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        URL pluginYml = loader.findResource("plugin.yml");
        if (pluginYml == null) throw new IOException("No plugin.yml in " + source);
        PluginDescriptionFile description;
        try (InputStream stream = pluginYml.openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        return plugin;
    }
}
