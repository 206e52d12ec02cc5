// Stand-in for the Bukkit API (Minecraft 1.8): marks a class whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
