// Stand-in for the Bukkit API (Minecraft 1.8): an enchantment; the plugin only passes it on.
package org.bukkit.enchantments;

public abstract class Enchantment {
}
