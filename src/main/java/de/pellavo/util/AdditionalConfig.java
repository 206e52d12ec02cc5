package de.pellavo.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * <p>Implements an easily useable wrapper for additional yaml configurations, which can be easily
 * reloaded, saved or accessed.</p>
 * <p>To create a yaml configuration, an associated file object must be specified. The configuration is
 * loaded from this file by using bukkit's {@link YamlConfiguration} implementation of the {@link
 * FileConfiguration} interface.</p>
 * <p>None of the fields or methods declared within this class is synchronised. Therefore, access to the
 * specific source file of an {@link AdditionalConfig} should be synchronised to avoid data losses.</p>
 *
 * @see {@link File}; {@link YamlConfiguration}; {@link FileConfiguration}
 */
public final class AdditionalConfig {

    /**
     * The file where this instance will write its changes to, if the configuration stored within {@link AdditionalConfig#fileCfg} has been altered and read it from later on
     */
    protected final File file;

    /**
     * The file configuration that can be reached by {@link AdditionalConfig#getConfig()}
     */
    protected FileConfiguration fileCfg;

    /**
     * Creates a new additional file configuration, whose source file is the file {@code name + ".yml"}
     * within the specified folder.
     *
     * @param folder The folder, the additional configuration file shall be stored in (must not be
     *               <b>null</b>).
     * @param name   The name of the additional configuration file (without the ".yml" extension) that
     *               shall be read from (must not be <b>null</b>).
     * @throws NullPointerException In case that the folder or the name has not been specified
     * @see {@link AdditionalConfig#AdditionalConfig(File)}
     */
    public AdditionalConfig(File folder, String name) {
        // A delegating constructor must call this(...) first, so null arguments become a null file
        // here and are rejected with NullPointerException by the check in the single-file
        // constructor.
        this(((folder != null) && (name != null)) ? new File(folder, name + ".yml") : null);
    }

    /**
     * Creates a new additional configuration, based on the specified source file, and loads the
     * configuration from it.
     *
     * @param ymlConfig The file from which the represented configuration shall be loaded.
     * @throws {@link NullPointerException} In case that no source file has been specified.
     */
    public AdditionalConfig(File ymlConfig) {
        Util.requireNonNull("In order to create a yaml config, a source file has to be specified!", ymlConfig);
        // Assigned before reload(), which reads from this file.
        file = ymlConfig;
        reload();
    }

    /**
     * Forces the current {@link FileConfiguration} object to load the changes from its corresponding file.
     * All changes made since the current instance has been created or last saved (where applicable) will
     * be lost. No additional checking measures will be made for assuring the existence of the source file
     * again.
     *
     * @see {@link YamlConfiguration#loadConfiguration(File)}
     */
    public void reload() {
        // Each call assigns a new configuration object, so a reference taken earlier from
        // getConfig() keeps the old contents and is no longer the one save() writes. A missing or
        // unreadable file yields an empty configuration rather than an exception.
        fileCfg = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Provides a convinient access to the configuration file represented by this additional yaml
     * configuration wrapper. The reference will always refer to the {@link FileConfiguration} object
     * most recently loaded by {@link AdditionalConfig#reload()}.
     *
     * @return The underlying {@link FileConfiguration}of this {@link AdditionalConfig}.
     * @see {@link AdditionalConfig#reload()} {@link AdditionalConfig#save()}
     */
    public FileConfiguration getConfig() {
        // Returns the live object, whose edits are what save() writes until the next reload()
        // replaces it.
        return fileCfg;
    }

    /**
     * @return The name of the configuration file called by this instance.
     */
    public String getName() {
        return file.getName();
    }

    /**
     * Saves all changes made to the current configuration object from within the JVM context to the source
     * file that was previously specified by initialising this instance.
     */
    public void save() {
        try {
            fileCfg.save(file);
        } catch (IOException ioEx) {
            // Failures are only logged. The caller is not told, and the unsaved values stay in
            // memory.
            Logger.getGlobal().info("Error occurred while trying to save " + toString());
            ioEx.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Also serves as the file identifier in the save error message.
        return file.getAbsolutePath();
    }



    /**
     * Saves the location of a block object to a config section. The underlying workaround saves the
     * information, that would otherwise be needed to create a new {@link Location} object by calling the
     * {@link Location#Location(org.bukkit.World, double, double, double)}constructor. The information will be
     * saved in the following order: <ol> <li>The world name.</li> <li>The x coordinate
     * of the location's block</li> <li>The y coordinate of the location's block</li> <li>The z coordinate
     * of the location's block</li> </ol>
     *
     * @param container The section the information about the location shall be saved to.
     * @param toSave    The location which contains the information to be saved
     * @throws {@link NullPointerException} In case that: <ul> <li>No storage section has been
     *              specified</li> <li>No location to be saved has been specified</li> </ul>
     * @see {@link AdditionalConfig#loadBlockLocation(ConfigurationSection)}
     */
    public static void saveBlockLocation(ConfigurationSection container, Location toSave) {
        // The keys "world", "x", "y" and "z" written below are the ones loadBlockLocation reads,
        // so rename them together. A location without a world throws NullPointerException at
        // getWorld().getName().
        Util.requireNonNull("Cannot save block location without specifying storage location and the block location to be saved!", container, toSave);
        container.set("world", toSave.getWorld().getName());
        // Block coordinates are floored integers, so the fractional part, yaw and pitch are lost:
        // x 10.7 is stored as 10 and x -0.5 as -1.
        container.set("x", toSave.getBlockX());
        container.set("y", toSave.getBlockY());
        container.set("z", toSave.getBlockZ());
    }

    /**
     * Loads the data of a (block) location from the specified container section. For more
     * information about how to save the required information to a container section, see {@link
     * AdditionalConfig#saveBlockLocation(ConfigurationSection, Location)}.
     *
     * @param container The section to be read from. Must contain the information required to create a
     *                  {@link Location}object.
     * @return A {@link Location} object representing the data specified within the source {@link
     * ConfigurationSection}, or {@code null} if the stored world could not be found.
     * @throws {@link NullPointerException} In case that no source section has been specified.
     * @see {@link AdditionalConfig#saveBlockLocation(ConfigurationSection, Location)}
     * @see {@link Location#Location(org.bukkit.World, double, double, double)}
     */
    public static Location loadBlockLocation(ConfigurationSection container) {
        Util.requireNonNull("Cannot laod block location without specifying storage location!", container);
        Location loaded = null;
        // Null is returned instead of a location when the named world is not loaded on this
        // server.
        World w = Bukkit.getServer().getWorld(container.getString("world"));
        if (w != null) {
            // Missing coordinate keys read as 0.
            int x = container.getInt("x");
            int y = container.getInt("y");
            int z = container.getInt("z");
            loaded = new Location(w, x, y, z);
        }
        return loaded;
    }

}
