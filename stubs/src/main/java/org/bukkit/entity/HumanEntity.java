// Stand-in for the Bukkit API (Minecraft 1.8): a human that can have an inventory open.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends Entity, InventoryHolder {
    String getName();

    /** Never null: with nothing else open, the player's own inventory. */
    InventoryView getOpenInventory();

    /** Closes any other open inventory first, firing InventoryCloseEvent, then shows this one. */
    InventoryView openInventory(Inventory inventory);

    /** Fires InventoryCloseEvent in this call and goes back to the player's own inventory. */
    void closeInventory();
}
