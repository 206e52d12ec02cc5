// Stand-in for the Bukkit API (Minecraft 1.8): a root section of values.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
