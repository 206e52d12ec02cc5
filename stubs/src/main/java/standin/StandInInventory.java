// Stand-in for a Minecraft 1.8 server's inventory: a titled row of slots; an empty slot holds null.
package standin;

import java.util.Arrays;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

final class StandInInventory implements Inventory {
    private final String title;
    private final ItemStack[] slots;
    private int maxStackSize = 64;

    StandInInventory(int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // Keeps the stack passed, so later edits to it show here; CraftBukkit stores a copy.
        slots[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public void setMaxStackSize(int size) {
        maxStackSize = size;
    }
}
