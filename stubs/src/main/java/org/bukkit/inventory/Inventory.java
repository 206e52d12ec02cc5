// Stand-in for the Bukkit API (Minecraft 1.8): a titled row of slots; an empty slot holds null.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    private final ItemStack[] slots;
    private int maxStackSize = 64;

    /** The holder is only named: nothing asks an inventory for it. */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    public void setMaxStackSize(int size) {
        maxStackSize = size;
    }
}
