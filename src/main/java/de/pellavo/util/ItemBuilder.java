package de.pellavo.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * <p> Serves as a builder class for {@link ItemStack} items. When created from an existing {@link ItemStack},
 * this builder does not edit the passed instance, but a clone of it, and keeps its own reference to the
 * associated {@link ItemMeta} instance. Changes to the passed {@link ItemStack} made from outside of this
 * class therefore have no effect on this builder.
 * </p>
 * All edits are implemented by using bukkit's default implementation for manipulating {@link ItemMeta}
 * instances. Notes: <ol> <li>A specific character can be used to colour the display name and the lore of
 * the built item. The colouring character is '&'</li> <li>Strings comprised of color coding characters (see
 * {@link ItemBuilder#setLore(List)} and {@link ItemBuilder#setDisplayName(String)}) have to be entered like
 * usual, uncolored java language strings; adding of the '§' char is not needed.</li> </ol>
 */
public final class ItemBuilder implements Cloneable {

    /**
     * Serves as the default colour coding character that will be used in order to colour a specific string
     */
    public static final char COLOR_CODE_PREFIX = PluginUtil.COLOR_CODE_PREFIX;

    /**
     * Package-private and final. clone() hands these same two objects to the new builder.
     */
    final ItemStack stack;
    final ItemMeta meta;

    /**
     * Creates a new {@link ItemBuilder} instance for the default implementation of the specified base
     * material. See {@link ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)}. The edited instance
     * will be an {@link ItemStack} instance comprised of one single item of the specified material, as well
     * as a sub id of the default value ({@link ItemStack#ItemStack(Material)}).
     *
     * @param material The base material of the {@link ItemStack} instance to be edited. Cannot be
     *                 {@code null}.
     */
    public ItemBuilder(Material material) {
        // A null material is passed on as a null stack and rejected with NullPointerException by
        // the private constructor.
        this((material != null) ? new ItemStack(material) : null);
    }

    /**
     * Creates anew {@link ItemBuilder} instance for the default implementation of the
     * inventory instance created by the specified {@link Material} and the given
     * {@code subid}. Due to the lack of a {@code amount} parameter,
     * the inventory will have a default amount
     * ({@link ItemStack#ItemStack(Material, int, short)}).
     *
     * @param material The base material for the item to be created (see
     *                 {@link ItemStack#ItemStack(Material, int, short)}
     * @param subid    The {@code subid} of the item stack instance to be created.
     * @throws NullPointerException if {@code material} is
     *                              {@code null}.
     * @see ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)
     */
    public ItemBuilder(Material material, short subid) {
        // The stack is created with an amount of 1.
        this((material != null) ? new ItemStack(material, 1, subid) : null);
    }

    /**
     * Allows to edit the default implementation of the specified base {@link ItemStack} instance by using
     * the {@link ItemBuilder} class. The {@link ItemBuilder#build()} method needs to be invoked in order to
     * receive the edited {@link ItemStack} instance.
     *
     * @param toExtend The {@link ItemStack} instance to be edited.
     * @see ItemBuilder#ItemBuilder(org.bukkit.Material)
     */
    public ItemBuilder(ItemStack toExtend) {
        // The stack is cloned so the caller's item is not changed. The meta is held separately
        // until build() applies it with setItemMeta. If getItemMeta() yields null, the private
        // constructor throws NullPointerException.
        this((toExtend != null) ? toExtend.clone() : null, (toExtend != null) ? toExtend.getItemMeta() : null);
    }

    /**
     * Handles the division of the {@link ItemStack} instance and its {@link ItemMeta} instance, which is
     * needed in order to be able to edit the {@link ItemStack} detached from the original instance
     * reference.
     *
     * @param itemStack The copied {@link ItemStack} instance (cannot be
     *                  null reference!).
     * @param itemMeta  The (edit) {@link ItemMeta} instance associated with {@code itemStack}.
     * @throws NullPointerException in case either {@code itemMeta} or {@code itemStack} are null
     *                              references.
     * @see ItemStack#getItemMeta()
     */
    private ItemBuilder(ItemStack itemStack, ItemMeta itemMeta) {
        // Both values are required, because every other method dereferences stack or meta without
        // a check.
        Util.requireNonNull("Cannot edit nonexistent item stack!", itemStack, itemMeta);
        stack = itemStack;
        meta = itemMeta;
    }

    /**
     * Sets the amount of items within the item stored within this {@link ItemBuilder}. This can be
     * interpreted as updating the private {@code amount} field of the {@link ItemStack} instance
     * associated with this {@link ItemBuilder} instance. See {@link ItemStack#setAmount(int)}.
     *
     * @param amount The new amount of items stored within this builder's {@link ItemStack} instance.
     * @return {@code this}.
     * @see ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)
     */
    public ItemBuilder setAmount(int amount) {
        // The amount is passed on without a range check.
        stack.setAmount(amount);
        return this;
    }

    /**
     * Sets the (new) display name of the {@link ItemStack} stored within this instance. A {@code null}
     * display name is ignored and leaves the current display name unchanged.
     *
     * @param displayName The new display name for this item.
     * @return {@code this}.
     * @see ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)
     * @see ItemMeta#setDisplayName(String)
     */
    public ItemBuilder setDisplayName(String displayName) {
        if (displayName != null) {
            // Stored with '&' codes untranslated; build() translates them.
            meta.setDisplayName(displayName);
        }
        return this;
    }

    /**
     * Compatibility method for resetting the lore of this instance's {@link ItemMeta} instance to a
     * specified set of strings. For more information, see {@link ItemBuilder#setLore(List)}.
     *
     * @param lore The String values to added to the {@link ItemMeta} instance associated with this {@link
     *             ItemBuilder}.
     * @return {@code this}.
     * @see {@link ItemBuilder#setLore(List)}
     */
    public ItemBuilder setLore(String... lore) {
        return setLore(Util.asList(lore));
    }

    /**
     * Sets the extended text stored within this {@link ItemStack}'s {@link ItemMeta} instance by overwriting
     * the meta's lore with a copy of the specified {@code lore}. A {@code null} lore is ignored.
     *
     * @param lore A list of the string values to be added to the lore of this builder's {@link ItemMeta}.
     * @return {@code this}.
     * @see ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)
     * @see ItemMeta#setLore(java.util.List)
     */
    public ItemBuilder setLore(List<String> lore) {
        if (lore != null) {
            // Stores a copy, so later changes to the caller's list do not reach the meta.
            meta.setLore(new ArrayList<>(lore));
        }
        return this;
    }

    /**
     * Adds an additional enchantment effect to the {@link ItemStack}'s {@link ItemMeta} stored within this
     * {@link ItemBuilder} instance with the level {@code 1}. See
     * {@link ItemBuilder#addEnchantment(Enchantment, int)}.
     *
     * @param toAdd The enchantment to be added to the underlying {@link ItemMeta} instance of this {@link
     *              ItemBuilder}.
     * @return {@code this}.
     * @see ItemBuilder#addEnchantment(Enchantment, int, boolean)
     * @see {@link ItemMeta#addEnchant(Enchantment, int, boolean)}
     */
    public ItemBuilder addEnchantment(Enchantment toAdd) {
        return addEnchantment(toAdd, 1);
    }

    /**
     * Adds an additional enchantment effect to the {@link ItemStack}'s {@link ItemMeta} stored within this
     * {@link ItemBuilder} instance, ignoring the level restriction of the enchantment. A {@code null}
     * enchantment is ignored; levels below {@code 1} are replaced by {@code 1}.
     *
     * @param toAdd The enchantment to be added to the underlying {@link ItemStack}.
     * @param level The new level of the enchantment.
     * @return {@code this}.
     * @see ItemBuilder#addEnchantment(Enchantment, int, boolean)
     * @see {@link ItemMeta#addEnchant(Enchantment, int, boolean)}
     */
    public ItemBuilder addEnchantment(Enchantment toAdd, int level) {
        return addEnchantment(toAdd, level, true);
    }

    /**
     * Adds an additional enchantment effect to the {@link ItemStack}'s {@link ItemMeta} stored within this
     * {@link ItemBuilder} instance. A {@code null} enchantment is ignored; levels below {@code 1} are
     * replaced by {@code 1}.
     *
     * @param toAdd                  The enchantment to be added to the underlying {@link ItemStack}.
     * @param level                  The new level of the enchantment.
     * @param ignoreLevelRestriction If set to true, the level restriction of the enchantment will be
     *                               ignored.
     * @return {@code this}.
     * @see ItemBuilder#addEnchantment(Enchantment, int)
     * @see ItemBuilder#addEnchantment(Enchantment)
     * @see {@link ItemMeta#addEnchant(Enchantment, int, boolean)}
     */
    public ItemBuilder addEnchantment(Enchantment toAdd, int level, boolean ignoreLevelRestriction) {
        if (toAdd != null) {
            // Levels below 1 become 1, so level 0 or -5 is stored as 1. With
            // ignoreLevelRestriction set, levels above the enchantment's normal maximum are
            // allowed.
            meta.addEnchant(toAdd, (level >= 1) ? level : 1, ignoreLevelRestriction);
        }
        return this;
    }

    /**
     * Determines whether the item associated with this instance is a skull item, i.e. whether its
     * {@link ItemMeta} is a {@link SkullMeta}.
     *
     * @return {@code true}, if the meta of the item associated with this {@link ItemBuilder} instance is a
     * {@link SkullMeta}. Otherwise {@code false} will be returned.
     * @see {@link ItemMeta}
     * @see {@link SkullMeta}
     */
    public boolean isSkullItem() {
        return meta instanceof SkullMeta;
    }

    /**
     * Tries to set the {@code owner} field of this instance's {@link SkullMeta} instance to the
     * {@code newSkullOwner}. This can only happen when the underlying {@link ItemMeta} is a
     * {@link SkullMeta}, i.e. if {@link ItemBuilder#isSkullItem()}returns {@code true}.
     *
     * @param newSkullOwner The uuid of the new {@code owner} of the head associated with the
     *                      underlying {@link SkullMeta} instance.
     * @return this, in order to ensure that method calls can be chained together
     * @see ItemBuilder#isSkullItem()
     */
    public ItemBuilder setSkullOwner(UUID newSkullOwner) {
        if ((newSkullOwner != null) && isSkullItem()) {
            SkullMeta skull = (SkullMeta) meta;
            // The owner is set by player name, looked up through the server's offline player for
            // the UUID. Non-skull items and a null UUID leave the meta unchanged.
            skull.setOwner(Bukkit.getServer().getOfflinePlayer(newSkullOwner).getName());
        }
        return this;
    }

    /**
     * Provides an easy access to the display name associated with the underlying {@link ItemMeta} instance
     * associated with this {@link ItemBuilder} instance.
     *
     * @return The display name associated with this {@link ItemBuilder}'s item stack, or an empty string if
     * there is none.
     * @see ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)
     */
    public String getDisplayName() {
        // An empty string instead of null keeps build() from translating a null name.
        return meta.hasDisplayName() ? meta.getDisplayName() : "";
    }

    /**
     * Provides an easy access to the lore associated with the {@link ItemMeta} of this {@link
     * ItemBuilder}, as returned by {@link ItemMeta#getLore()}.
     *
     * @return The list of the lore's string values, or an empty list if there is no lore.
     * @see ItemBuilder#setLore(List)
     * @see {@link ItemMeta#getLore()}
     */
    public List<String> getLore() {
        // When lore exists, the meta's own list is returned. Otherwise the result is a new empty
        // list that is not attached to the meta.
        return meta.hasLore() ? meta.getLore() : new LinkedList<>();
    }

    /**
     * Replaces, in the display name of this {@link ItemBuilder}'s {@link ItemMeta}, every match of the regex
     * given by {@link Pair#getFirst()} of each pair with its {@link Pair#getSecond()}, using
     * {@link String#replaceAll(String, String)}. {@code null} pairs are skipped. Nothing happens if
     * {@code subs} is {@code null} or there is no display name.
     *
     * @param subs The pairs of regex patterns and their replacements.
     * @return this
     * @see ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)
     */
    public ItemBuilder replaceDisplayName(Pair.StringPair... subs) {
        if ((subs != null) && meta.hasDisplayName()) {
            String displayName = meta.getDisplayName();
            for (Pair.StringPair current : subs) {
                if (current != null) {
                    // getFirst() is a regular expression and getSecond() a replacement in which
                    // '$' and '\' are special. Pairs are applied in array order, each to the
                    // result of the previous one, so an earlier replacement can create matches for
                    // a later pattern.
                    displayName = displayName.replaceAll(current.getFirst(), current.getSecond());
                }
            }
            // Written back through setDisplayName, since the String returned by
            // meta.getDisplayName() cannot be changed in place.
            setDisplayName(displayName);
            return this;
        }
        return this;
    }

    /**
     * Replaces, in every lore element of this {@link ItemBuilder}'s {@link ItemMeta}, every match of the
     * regex given by {@link Pair#getFirst()} of each pair with its {@link Pair#getSecond()}, using
     * {@link String#replaceAll(String, String)}. {@code null} pairs are skipped. Nothing happens if
     * {@code subs} is {@code null} or there is no lore.
     *
     * @param subs The pairs of regex patterns and their replacements.
     * @return this
     */
    public ItemBuilder replaceLoreElements(Pair.StringPair... subs) {
        if ((subs != null) && meta.hasLore()) {
            // Edited in place by index, then written back through setLore, which stores a copy.
            List<String> lore = meta.getLore();
            for (int i = 0; i < lore.size(); i++) {
                String toModify = lore.get(i);
                for (Pair.StringPair current : subs) {
                    if (current != null) {
                    	toModify = toModify.replaceAll(current.getFirst(), current.getSecond());
                    }
                }
                lore.set(i, toModify);
            }
            setLore(lore);
            return this;
        }
        return this;
    }

    /**
     * Stores all changes made to this {@link ItemBuilder} instance to the underlying {@link ItemStack},
     * after translating the colour codes of the display name and the lore, and returns it.
     *
     * @return The {@code changed} {@link ItemStack}.
     */
    public ItemStack build() {
        // Colour codes are translated only here. setDisplayName and setLore store '&' sequences as
        // given.
        meta.setDisplayName(replaceColourCodes(getDisplayName()));

        //'re-apply'/'renew' the result string colour coding
        List<String> lore = getLore();

        for (int i = 0; i < lore.size(); i++) {
        	String loreElement = lore.get(i);
        	// Null lore elements are left as they are instead of being passed to the colour
        	// translation.
        	if (loreElement != null) {
        		lore.set(i, replaceColourCodes(loreElement));
        	}
        }
        meta.setLore(lore);

        // The edited meta is a separate object, so nothing reaches the stack until this call. The
        // builder's own stack is returned, so building twice returns the same object, and later
        // edits followed by another build() change it too.
        stack.setItemMeta(meta);
        return stack;
    }

    /**
     * Clones this instance. Notice that the clone shares the two primary fields {@link ItemBuilder#stack}
     * and {@link ItemBuilder#meta} with this instance.
     *
     * @return a clone of this {@link ItemBuilder} instance.
     * @see ItemBuilder#ItemBuilder(org.bukkit.inventory.ItemStack)
     * @see {@link Object#clone()}
     * @see {@link Cloneable}
     * @see ItemMeta
     * @see ItemStack
     */
    @Override
    public ItemBuilder clone() {
        // Stack and meta are shared, not copied, so edits through the clone also change this
        // builder and the item it builds.
        return new ItemBuilder(stack, meta);
    }

    /**
     * Replaces all color coding characters in the specified string by the corresponding colour codes.
     *
     * @param source The string whose color coding characters representations shall be substituted by the
     *               corresponding default string character representation.
     * @return {@code source} with all color character substitutions made.
     */
    private String replaceColourCodes(String source) {
        // Only '&' followed by a valid colour code character becomes a section sign: "&aHi"
        // becomes "§aHi", while "&zHi" stays unchanged.
        return ChatColor.translateAlternateColorCodes(COLOR_CODE_PREFIX, source);
    }
}
