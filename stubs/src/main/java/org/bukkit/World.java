// Stand-in for the Bukkit API (Minecraft 1.8): a world of blocks.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);
}
