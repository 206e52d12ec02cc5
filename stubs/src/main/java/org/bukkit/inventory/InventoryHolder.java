// Stand-in for the Bukkit API (Minecraft 1.8): whoever an inventory belongs to.
package org.bukkit.inventory;

public interface InventoryHolder {
}
