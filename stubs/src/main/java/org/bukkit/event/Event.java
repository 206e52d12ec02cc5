// Stand-in for the Bukkit API (Minecraft 1.8): something that happened, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
    /** Whether the game does what an event asks of it. */
    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
