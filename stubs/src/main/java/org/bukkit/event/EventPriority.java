// Stand-in for the Bukkit API (Minecraft 1.8): the order handlers are called in, LOWEST first, MONITOR last.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
