// Stand-in for the Bukkit API (Minecraft 1.8): a world as a named store of blocks, air where nothing is set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<Location, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        Location at = new Location(this, x, y, z);
        Block block = blocks.get(at);
        if (block == null) {
            block = new Block(at);
            blocks.put(at, block);
        }
        return block;
    }
}
