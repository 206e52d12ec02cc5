package de.pellavo.guis;

import de.pellavo.PluginBase;
import de.pellavo.util.ItemBuilder;
import de.pellavo.util.Pair;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Paged list GUI showing the icons of its elements to a player.
 */
public final class GUI<C extends HasIcon> extends PluginBase {
    //Constants
    private static final int SLOTS_PER_ROW = 9;
    /**
     * Six rows of nine slots give 54 slots, so ICONS_PER_PAGE is 54 - 9 = 45 icons and the last
     * row is left for navigation.
     */
    private static final int SLOTS_PER_INV = 6 * SLOTS_PER_ROW; //6 rows
    private static final int ICONS_PER_PAGE = SLOTS_PER_INV - SLOTS_PER_ROW;
    //player
    private final UUID holderId;
    //The handler to take care of click events
    private final GuiClickHandler<C> handler;
    //The elements split into pages
    private final List<HasIcon[]> pages;
    //Items for the GUI
    private static ItemStack NEXT_PAGE;
    /**
     * These are shared by every GUI and set only by reloadNavigationItems.
     */
    private static ItemStack PREVIOUS_PAGE;
    private static ItemStack CURRENT_PAGE;
    //The actual GUI
    private final Inventory gui;
    private final Pair.StringPair replaceMaxPage;
    private final int nextPageIconIndex;
    private final int previousPageIconIndex;
    private final int currentPageIconIndex;
    private int currentPageIndex;

    /**
     * Constructor invoked by GuiManager in order to open a GUI for the user.
     *
     * @param holder The holder of the GUI, i.e. the to be associated player
     * @param title  The GUI's title
     */
    protected GUI(Player holder, String title, List<C> listOfGuiElements, GuiClickHandler<C> handler) {
        requireNonNull("Not enough information given!", holder, listOfGuiElements);
        // An empty list is rejected, so pages.get(0) below always has a first page.
        if (listOfGuiElements.size() <= 0) throw new IllegalArgumentException("Cannot create GUI without elements!");
        //properties
        holderId = holder.getUniqueId();
        this.handler = handler;
        //split elements into pages
        pages = splitCollection(HasIcon.class, listOfGuiElements, ICONS_PER_PAGE);
        // The page count never changes after construction, so the %max% replacement is built once.
        replaceMaxPage = new Pair.StringPair("%max%", String.valueOf(pages.size()));
        if (title == null) title = "";
        // A null title becomes empty, and the title is cut to at most 32 characters.
        if (title.length() > INVENTORY_TITLE_MAX_LENGTH) title = title.substring(0, INVENTORY_TITLE_MAX_LENGTH);
        //size the GUI by the first page: enough rows for its icons plus one
        //row for the navigation items, or a full inventory if the page is full
        int elementsFirstPage = countObjects(pages.get(0));
        // Rows are rounded up, then one navigation row is added. For example, 10 icons need 2
        // rows, giving 18 + 9 = 27 slots. A full first page of 45 icons takes all 54 slots.
        int slots = elementsFirstPage < ICONS_PER_PAGE ? divideAndRoundUp(elementsFirstPage, SLOTS_PER_ROW) * SLOTS_PER_ROW + SLOTS_PER_ROW : SLOTS_PER_INV;
        gui = Bukkit.createInventory(holder, slots, title);
        //Navigation items initialization
        this.previousPageIconIndex = firstIndexLastRow(gui);
        // With 27 slots, previous is at 18, current page at 22 and next at 26. These are the
        // first, middle and last slots of the bottom row.
        this.nextPageIconIndex = this.previousPageIconIndex + SLOTS_PER_ROW - 1;
        // This is the middle slot of the row, column 5.
        this.currentPageIconIndex = this.previousPageIconIndex + 4;
    }

    /**
     * Opens the GUI inventory belonging to the optional associated player.
     */
    public void open() {
        //Consistency: Open with page 1.
        setPage(0);
        //register this GUI as an open list GUI
        GuiManager.INSTANCE.listGuis.add(this);
    }

    /**
     * Sets the GUI inventory to the page at the passed index.
     */
    private void setPage(int index) {
        int allPages = pages.size();
        if (index < 0 || index >= allPages) {
            throw new IndexOutOfBoundsException("The requested gui page couldn't be loaded - index = " + index + "; min = 0; max = " + allPages);
        }
        Player h = getHolder();
        //closing the current inventory removes this GUI from listGuis
        //via handleGuiClose, so register it again
        if (h.getOpenInventory() != null) {
            h.closeInventory();
            GuiManager.INSTANCE.listGuis.add(this);
        }
        //remove old items
        gui.clear();
        HasIcon[] page = pages.get(index);
        // The size bound keeps icons out of the bottom row. Because the inventory is sized by the
        // first page, it also limits how many icons of a later page can be shown.
        for (int i = 0; i < page.length && i < gui.getSize() - SLOTS_PER_ROW; ++i) {
            if (page[i] != null) gui.setItem(i, page[i].getIcon());
        }
        //add navigation items
        addNavigationItems(index);
        //(re)open the GUI
        this.currentPageIndex = index;
        getHolder().openInventory(gui);
    }

    /**
     * Adds the navigation items (previous, current page, next) to the GUI.
     *
     * @param pageIndex The index of the page the GUI is populated with.
     */
    private void addNavigationItems(int pageIndex) {
        //back item - shown only if it not the first page
        if (pageIndex > 0) {
            // Each slot gets its own clone of the shared template. The templates stay null until
            // reloadNavigationItems has run.
            gui.setItem(previousPageIconIndex, PREVIOUS_PAGE.clone());
        }
        //next item - shown only if it not the last page
        int invSize = pages.size();
        if (pageIndex < invSize - 1) {
            gui.setItem(nextPageIconIndex, NEXT_PAGE.clone());
        }
        //current page item
        gui.setItem(currentPageIconIndex, new ItemBuilder(CURRENT_PAGE).
                replaceDisplayName(
                        new Pair.StringPair("%value%", String.valueOf(pageIndex + 1)),
                        replaceMaxPage
                ).build()
        );
    }

    /**
     * Default listener for the GUI. Handles navigation item clicks
     * and invokes the specific handler's click callback on the
     * item's associated type class object.
     *
     * @param clickedSlot The slot the player has clicked in.
     */
    public void handleClick(int clickedSlot) {
        //check for item out of bounds
        if (clickedSlot < 0 || clickedSlot >= gui.getSize()) return;
        //navigation buttons
        if (clickedSlot == previousPageIconIndex && gui.getItem(previousPageIconIndex) != null) {
            // A navigation click only counts if its item is present, so there is no move before
            // page 0 or past the last page.
            setPage(currentPageIndex - 1);
        } else if (clickedSlot == nextPageIconIndex && gui.getItem(nextPageIconIndex) != null) {
            setPage(currentPageIndex + 1);
        } else if (clickedSlot < countObjects(pages.get(currentPageIndex))) {
            //use extendable typing system and specific handler
            C chosen = getReferencedObjectFromPage(clickedSlot);
            // Empty slots inside the element area are ignored.
            if (chosen == null) return;
            handler.handleClick(this, chosen);
        }
    }

    /**
     * Retrieves the associated GUI object stored in the underlying page located at the passed index.
     *
     * @param slot The slot of the GUI item (which has the requested GUI object's icon combined)
     * @return The requested GUI object.
     */
    private C getReferencedObjectFromPage(int slot) {
        try {
            //noinspection unchecked
            return (C) pages.get(currentPageIndex)[slot];
        } catch (ArrayIndexOutOfBoundsException arrIndexEx) {
            throw new IllegalArgumentException("Coult not access GUI object - index out of bounds! " + arrIndexEx.getMessage());
        }
    }

    /**
     * Looks up the holder of this GUI by its UUID.
     *
     * @return The online player holding this GUI, or null if not online.
     */
    public Player getHolder() {
        return Bukkit.getServer().getPlayer(holderId);
    }

    public UUID getHolderId() {
        return holderId;
    }

    public void close() {
        getHolder().closeInventory();
    }

    @Override
    public boolean equals(Object anObject) {
        // Two GUIs are equal exactly when they have the same holder.
        return anObject instanceof GUI ? ((GUI) anObject).holderId.equals(holderId) : false;
    }

    private static int firstIndexLastRow(Inventory inv) {
        return inv.getSize() - SLOTS_PER_ROW;
    }

    /**
     * This must be called before any page is shown, because addNavigationItems clones these items.
     */
    public static void reloadNavigationItems() {
        NEXT_PAGE = getItem("GUI.PartyList.Buttons.NextPage.").build();
        PREVIOUS_PAGE = getItem("GUI.PartyList.Buttons.PreviousPage.").build();
        CURRENT_PAGE = getItem("GUI.PartyList.CurrentPageIcon.").build();
    }
}
