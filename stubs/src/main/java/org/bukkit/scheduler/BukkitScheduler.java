// Stand-in for the Bukkit API (Minecraft 1.8): runs tasks on the server's thread as ticks pass.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task once, after that many ticks (20 a second). */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
