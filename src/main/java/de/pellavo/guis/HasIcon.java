/*
 * Elements listed in a GUI; getIcon is called each time a page holding the element is drawn.
 */
package de.pellavo.guis;

import org.bukkit.inventory.ItemStack;

public interface HasIcon {

    ItemStack getIcon();
}
