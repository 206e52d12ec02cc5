// Stand-in for the Bukkit API (Minecraft 1.8): one block of a world; a sign material gives a Sign state.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Location getLocation();

    void setType(Material type);

    BlockState getState();
}
