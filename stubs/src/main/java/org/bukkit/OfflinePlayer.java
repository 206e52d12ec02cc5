// Stand-in for the Bukkit API (Minecraft 1.8): a player known to the server, online or not.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    boolean isOnline();

    /** The online player, or null while offline. */
    Player getPlayer();
}
