// Stand-in for the Bukkit API (Minecraft 1.8): registers listeners and hands events to them by priority.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Takes the listener's public @EventHandler methods that have one event parameter. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Calls the handlers whose event type fits, LOWEST first, skipping an ignoreCancelled one while cancelled. */
    void callEvent(Event event);
}
