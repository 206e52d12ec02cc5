// Stand-in for the Bukkit API (Minecraft 1.8): values under dotted paths.
package org.bukkit.configuration;

public interface ConfigurationSection {
    String getString(String path);

    int getInt(String path);

    boolean getBoolean(String path);

    boolean isString(String path);

    /** Sets a value, creating the sections on its path; null removes it. */
    void set(String path, Object value);
}
