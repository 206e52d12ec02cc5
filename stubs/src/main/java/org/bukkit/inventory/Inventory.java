// Stand-in for the Bukkit API (Minecraft 1.8): a titled row of slots; an empty slot holds null.
package org.bukkit.inventory;

public interface Inventory {
    String getTitle();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    void clear();

    void setMaxStackSize(int size);
}
