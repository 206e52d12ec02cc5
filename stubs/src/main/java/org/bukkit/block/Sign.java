// Stand-in for the Bukkit API (Minecraft 1.8): the state of a sign block.
package org.bukkit.block;

public interface Sign extends BlockState {
}
