package de.pellavo.guis;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.PluginBase;
import de.pellavo.commands.PartyCommand;
import de.pellavo.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public final class GuiManager extends PluginBase implements Listener {

    public final class InfoCommand extends PartyCommand {

        @Override
        protected void execute(CommandSender sender, String[] args) {
            // Any argument at all counts as a syntax error.
            if (args.length > 0) {
                //take care of information overflow
                syntaxError(sender);
                return;
            }
            Player p = (Player) sender;
            //get party to provide information about
            Party toProvideInformationAbout = MAIN.getParty(p);
            if (toProvideInformationAbout == null) {
                sendMessage(sender, MessagePath.NOT_IN_PARTY.toString());
                return;
            }
            p.closeInventory();
            //register the viewer of the specific party GUI
            specificPartyGuis.put(p.getUniqueId(), toProvideInformationAbout);
            //open new GUI
            p.openInventory(toProvideInformationAbout.getSpecificGUI());
        }

        @Override
        protected List<String> complete(CommandSender sender, String[] args) {
            //take care of information overflow
            syntaxError(sender);
            // No arguments exist to suggest, so an empty list is returned.
            return new LinkedList<>();
        }
    }

    public final class ListCommand extends PartyCommand {

        private final class SpecificGuiOpener implements GuiClickHandler<Party> {

            @Override
            public void handleClick(GUI<Party> sender, Party chosen) {
                //check if party still exists
                if (chosen.getOwner() != null) {
                    Player holder = sender.getHolder();
                    //close the list gui
                    holder.closeInventory();
                    //open specific information gui
                    holder.openInventory(chosen.getSpecificGUI());
                    //register the viewer of the specific party GUI
                    specificPartyGuis.put(holder.getUniqueId(), chosen);
                } else {
                    sendMessage(sender.getHolder(), MessagePath.GUI_NO_LONGER_AVAILABLE.toString());
                }
            }
        }

        //shared click handler for all party list GUIs
        private final GuiClickHandler<Party> partyListGuiClickHandler = new SpecificGuiOpener();

        @Override
        protected void execute(CommandSender sender, String[] args) {
            if (args.length > 0) {
                //information overflow
                syntaxError(sender);
                return;
            }
            Player p = (Player) sender;
            //get list of joinable and non-joinable(if config permits)
            boolean onlyAccessibleParties = CONFIG.getBoolean("Settings.onlyPublicPartiesInGUIs");
            List<Party> guiElements = new LinkedList<>();
            // This list is null when only public parties are allowed. It is touched only when that
            // setting is off.
            List<Party> privateParties = !onlyAccessibleParties ? new LinkedList<>() : null;
            for (Party par : MAIN) {
                //add all public parties the player is not banned from
                //and all parties the player is invited to
                if (par.isPublic() && !par.isBanned(p) || par.isInvited(p)) guiElements.add(par);
                    //otherwise collect the party separately if config allows
                else if (!onlyAccessibleParties) privateParties.add(par);
            }
            //sort the list
            Collections.sort(guiElements);
            // Accessible parties come first. Each part is in Party's natural order, and the other
            // parties follow after them.
            if (!onlyAccessibleParties) {
                //private part of the list also sorted
                Collections.sort(privateParties);
                //append private parties to list with public parties
                guiElements.addAll(privateParties);
            }
            if (guiElements.size() <= 0) {
                //warn player since there are no guis to be shown
                sendMessage(sender, MessagePath.NO_PARTIES.toString());
                return;
            }
            //create and open the gui
            String title = getExistingCoulorString("GUI.Title.accessibleParties");
            GUI<Party> partyListGUI = new GUI<>(p, title, guiElements, partyListGuiClickHandler);
            // Closing first lets handleGuiClose unregister any list GUI the player had open before
            // the new one is added.
            p.closeInventory();
            partyListGUI.open();
        }

        @Override
        protected List<String> complete(CommandSender sender, String[] args) {
            //no more arguments needed
            syntaxError(sender);
            return new LinkedList<>();
        }
    }

    //static access / getInstance()
    protected static GuiManager INSTANCE;

    //Fields
    protected final Set<GUI<?>> listGuis = new HashSet<>();
    protected final Map<UUID, Party> specificPartyGuis = new HashMap<>();

    //Ensure singleton pattern
    private GuiManager() {
    }

    /**
     * Handles the interaction with any of this plugin's GUIs.
     */
    @EventHandler
    public void handleGuiClick(InventoryClickEvent e) {
        HumanEntity clickingEntity = e.getWhoClicked();
        if (!(clickingEntity instanceof Player)) return;
        Player clicking = (Player) clickingEntity;
        //fetch the UUID of the clicking player and find a match
        UUID uuid = clicking.getUniqueId();
        // A player registered for a specific party GUI is handled by that party only, and list
        // GUIs are not checked. Clicks from players with neither are left uncancelled. The raw
        // slot counts the GUI's slots first, so a click in the player's own inventory below
        // matches no GUI slot.
        if (!specificPartyGuis.containsKey(uuid))
            //check all guis of the clicking player
            for (GUI<?> current : listGuis) {
                //if the clicking is located in one of his list gui, call the
                //gui's handle method
                if (current.getHolderId().equals(uuid)) {
                    current.handleClick(e.getRawSlot());
                    //avoid moving gui items
                    e.setCancelled(true);
                    return;
                }
            }
        else {
            specificPartyGuis.get(uuid).handleSpecificGuiClick(clicking, e.getRawSlot());
            //avoid moving the specific party gui's items
            e.setCancelled(true);
        }
    }

    /**
     * Unregister the player from this plugin's open GUIs.
     */
    @EventHandler
    public void handleGuiClose(InventoryCloseEvent e) {
        HumanEntity holderEntity = e.getPlayer();
        if (!(holderEntity instanceof Player)) return;
        Player holder = (Player) holderEntity;
        UUID holderId = holder.getUniqueId();
        if (!specificPartyGuis.containsKey(holderId)) {
            for (GUI<?> current : listGuis) {
                if (current.getHolderId().equals(holderId)) {
                    // The return right after remove ends the loop, so the set is not iterated
                    // again after it changes.
                    listGuis.remove(current);
                    return;
                }
            }
        } else {
            specificPartyGuis.remove(holderId);
        }
    }

    //API

    /**
     * Retrieves all players who are seeing the passed party's specific GUI.
     */
    public Set<UUID> getViewers(Party p) {
        Set<UUID> viewers = new HashSet<>();
        for (UUID current : specificPartyGuis.keySet()) {
            // Viewers are matched by Party.equals, not by reference.
            if (specificPartyGuis.get(current).equals(p)) {
                viewers.add(current);
            }
        }
        return viewers;
    }

    /**
     * Opens a list GUI to the passed player.
     *
     * @param holder               The player for the GUI to be opened to.
     * @param title                The title of the GUI.
     * @param listOfGuiElements    The list of objects to display a GUI for.
     * @param clickCallbackHandler The handler for the GUI's click callbacks.
     * @param <I>                  The type to display a list for. This type must implement HasIcon.
     */
    public <I extends HasIcon> void openGUI(Player holder, String title, List<I> listOfGuiElements, GuiClickHandler<I> clickCallbackHandler) {
        Util.requireNonNull("Cannot open GUI without further information!", holder, title, listOfGuiElements, clickCallbackHandler);
        // Unlike GUI itself, this entry point rejects a null title.
        holder.closeInventory();
        new GUI<>(holder, title, listOfGuiElements, clickCallbackHandler).open();
    }

    /**
     * Closes all open specific party GUIs due to reload/updating the parties.
     */
    public void closeAllSpecificGUIs() {
        String errorMessage = MessagePath.GUI_NO_LONGER_AVAILABLE.toString();
        Server server = Bukkit.getServer();
        // Closing fires handleGuiClose, which removes the viewer from the map, so a copy is walked.
        for (UUID current : new HashSet<>(specificPartyGuis.keySet())) {
            Player currentGuiHolder = server.getPlayer(current);
            //close specific gui
            currentGuiHolder.closeInventory();
            sendMessage(currentGuiHolder, errorMessage);
        }
    }

    public static GuiManager getInstance() {
        // The instance is created on the first call. GUI reads INSTANCE directly, so this must
        // have run before any GUI opens.
        if (INSTANCE == null) {
            INSTANCE = new GuiManager();
        }
        return GuiManager.INSTANCE;
    }
}
