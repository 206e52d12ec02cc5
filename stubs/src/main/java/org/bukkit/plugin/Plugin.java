// Stand-in for the Bukkit API (Minecraft 1.8): a plugin the server has loaded.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();
}
