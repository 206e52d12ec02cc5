// Stand-in for the Bukkit API (Minecraft 1.8): the face of a block that was clicked.
package org.bukkit.block;

public enum BlockFace {
    NORTH, EAST, SOUTH, WEST, UP, DOWN
}
