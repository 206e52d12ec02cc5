// Stand-in for the Bukkit API (Minecraft 1.8): the legacy materials the plugin's config names, air and a sign.
package org.bukkit;

public enum Material {
    AIR, SIGN_POST, BARRIER, SKULL_ITEM, STAINED_GLASS, STAINED_CLAY, FENCE_GATE, WOOD_BUTTON
}
