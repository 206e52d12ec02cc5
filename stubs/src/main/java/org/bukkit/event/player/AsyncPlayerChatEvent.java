// Stand-in for the Bukkit API (Minecraft 1.8): a chat line; unless cancelled, every online player reads it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerLineEvent {
    public AsyncPlayerChatEvent(Player who, String message) {
        super(who, message);
    }
}
