// Stand-in for the Bukkit API (Minecraft 1.8): a typed command line, "/" included, before it is run.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerLineEvent {
    public PlayerCommandPreprocessEvent(Player who, String message) {
        super(who, message);
    }
}
