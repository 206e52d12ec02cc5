// Stand-in for the Bukkit API (Minecraft 1.8): a task the scheduler will run.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
