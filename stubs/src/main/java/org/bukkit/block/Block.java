// Stand-in for the Bukkit API (Minecraft 1.8): one block of a world; a sign material gives a Sign state.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Location location;
    private Material type = Material.AIR;

    public Block(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public BlockState getState() {
        if (type == Material.SIGN_POST) {
            return new Sign() {
            };
        }
        return new BlockState() {
        };
    }
}
