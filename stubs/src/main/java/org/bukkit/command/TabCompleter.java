// Stand-in for the Bukkit API (Minecraft 1.8): suggests the words of a command.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
