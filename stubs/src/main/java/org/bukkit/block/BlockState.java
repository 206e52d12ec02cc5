// Stand-in for the Bukkit API (Minecraft 1.8): a snapshot of a block; the plugin only tests its type.
package org.bukkit.block;

public interface BlockState {
}
