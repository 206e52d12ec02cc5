// Stand-in for the Bukkit API (Minecraft 1.8): how a player interacted.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
