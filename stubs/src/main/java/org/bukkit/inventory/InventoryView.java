// Stand-in for the Bukkit API (Minecraft 1.8): what a player is looking at, an inventory on top of their own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    /**
     * The slot within its own inventory of a slot counted over the view: the top inventory's slots
     * come first, then the player's 27 storage slots (9 to 35), then the hotbar (0 to 8).
     */
    public int convertSlot(int rawSlot) {
        int own = rawSlot - top.getSize();
        return own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
    }
}
