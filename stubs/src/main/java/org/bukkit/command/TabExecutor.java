// Stand-in for the Bukkit API (Minecraft 1.8): runs and completes a command.
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
