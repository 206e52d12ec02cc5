// Stand-in for the Bukkit API (Minecraft 1.8): the meta of a head, naming whose head it shows.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean setOwner(String owner);
}
