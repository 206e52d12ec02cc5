// Stand-in for the Bukkit API (Minecraft 1.8): a line a player typed, which listeners may change or cancel.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

abstract class PlayerLineEvent extends PlayerEvent implements Cancellable {
    private String message;
    private boolean cancelled;

    PlayerLineEvent(Player who, String message) {
        super(who);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
