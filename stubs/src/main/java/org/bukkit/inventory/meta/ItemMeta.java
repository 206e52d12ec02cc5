// Stand-in for the Bukkit API (Minecraft 1.8): an item's display name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;

public interface ItemMeta extends Cloneable {
    /** False for a null or empty name. */
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    /** False for null or empty lore. */
    boolean hasLore();

    /** A copy of the lore, or null when there is none. */
    List<String> getLore();

    void setLore(List<String> lore);

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    ItemMeta clone();
}
