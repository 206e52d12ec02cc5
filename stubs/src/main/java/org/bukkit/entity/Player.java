// Stand-in for the Bukkit API (Minecraft 1.8): an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    @Override
    String getName();

    /** Says the line as the player: a command when it starts with "/", firing PlayerCommandPreprocessEvent first. */
    void chat(String message);
}
