/*
 * Main plugin class that starts and reloads the plugin and keeps every live party. On enable it
 * publishes itself and its configuration through PluginBase's static fields, writes default
 * settings, loads the derived settings and connects the main command to its executor. It then
 * registers itself and two manager singletons as event listeners. The party set sits behind
 * lookups by name or member and behind iteration over all parties. Its two listeners turn chat
 * lines starting with "@p " into the party message command and, on quit, kick the player from
 * their party or drop their pending invitations.
 */
package de.pellavo;

import de.pellavo.commands.CommandType;
import de.pellavo.commands.ExecutionDelegator;
import de.pellavo.commands.PartyCommand;
import de.pellavo.guis.GUI;
import de.pellavo.guis.GuiManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Creates and Handles {@link de.pellavo.Party}'s and all events that might influence them.<br>
 * This class represents the main {@link PluginBase} functioning as an {@link Iterable} for all present {@link de.pellavo.Party}'s and {@link org.bukkit.event.Listener} for its own events. It also registers commands and offers several static {@link java.lang.String} constants used as config paths for plugin settings.
 * @see de.pellavo.Party
 * @see java.lang.Iterable
 * @see org.bukkit.event.Listener
 *
 */
public final class InspiredMcParty extends JavaPlugin implements Iterable<Party>, ConstantConsumer, Listener {

    private static final String PARTY_MSG_PREFIX = "@p ";

    /**
     * Puts the VAR_VALUE and VAR_MAXIMUM placeholders around a gold slash, so with 2 and 5 put in
     * it reads "2 / 5" in green, gold and red; the page indicator and the members item both use
     * it.
     */
    private static final String QUOTA_ITEM_DISPLAY_NAME = PluginBase.format(ChatColor.GREEN) + VAR_VALUE + PluginBase.format(ChatColor.GOLD) + " / " + PluginBase.format(ChatColor.RED) + VAR_MAXIMUM;

    /**
     * Unordered HashSet, so each lookup below scans it linearly and, when several parties match,
     * which one is returned depends on hash order.
     */
    protected final Set<Party> parties = new HashSet<>();

    public static final String PREFIX_PATH = "prefix";
    public static final String DEFAULT_NAME_PATH = "defaultPartyName";

    public static final String DELETE_ON_OWNER_LEAVE_PATH = "Settings.deleteOnOwnerLeave";
    public static final String BROADCAST_ON_PUBLISH_PATH = "Settings.broadcastOnPartyPublish";
    public static final String ONLY_ACCESSIBLE_PARTIES_IN_GUIS_PATH = "Settings.onlyPublicPartiesInGUIs";
    public static final String MAX_FAILED_JOIN_REPORTS_PATH = "Settings.maxFailedJoinsReports";
    public static final String COMMANDS_PER_HELP_PAGE_PATH = "Settings.commandsPerHelpPage";
    public static final String MAX_PUBLICATIONS_PATH = "Settings.maxPublications";

    public static final String SECONDS_TO_ACCEPT_INV_PATH = "Settings.autoDeleteSeconds.invitation";
    public static final String AUTO_DELETE_SECONDS_PATH = "Settings.autoDeleteSeconds.party";

    public static final String PARTY_COMMANDS_PATH = "PartyCommands.registration";
    public static final String ALLOW_ONLY_UNREGISTERED_CMDS_PATH = "PartyCommands.allowOnlyUnregistered";

    /**
     * Paths ending in a dot are prefixes that get MATERIAL_SUFFIX, SUB_ID_SUFFIX,
     * DISPLAY_NAME_SUFFIX or LORE_SUFFIX appended to form the full key.
     */
    public static final String PLAYER_ICON_PATH = "GUI.PlayerIcon.";
    public static final String PLAYER_ICON_BAN_FLAG_PATH = PLAYER_ICON_PATH + "banFlag";

    public static final String PARTY_ICON_PATH = "GUI.PartyList.PartyIcon.";
    public static final String PARTY_ICON_DISPLAY_NAME_PATH = PARTY_ICON_PATH + DISPLAY_NAME_SUFFIX;

    public static final String ACCESSIBLE_PARTIES_GUI_TITLE_PATH = "GUI.Title.accessibleParties";
    public static final String COMMAND_TARGET_PARTIES_GUI_TITLE_PATH = "GUI.Title.CommandTargetList.parties";
    public static final String COMMAND_TARGET_PLAYERS_GUI_TITLE_PATH = "GUI.Title.CommandTargetList.players";

    public static final String PARTY_LIST_GUI_CURRENT_PAGE_ICON_PATH = "GUI.PartyList.CurrentPageIcon.";
    public static final String PARTY_LIST_GUI_PREVIOUS_PAGE_BUTTON_PATH = "GUI.PartyList.Buttons.PreviousPage.";
    public static final String PARTY_LIST_GUI_NEXT_PAGE_BUTTON_PATH = "GUI.PartyList.Buttons.NextPage.";

    public static final String PARTY_GUI_HEADER_ITEM_PATH = "GUI.SpecificPartyMenu.HeaderItem.";
    public static final String PARTY_GUI_MEMBERS_ITEM_PATH = "GUI.SpecificPartyMenu.MembersItem.";
    public static final String PARTY_GUI_BACK_BUTTON_PATH = "GUI.SpecificPartyMenu.BackButton.";
    public static final String PARTY_GUI_JOIN_BUTTON_PATH = "GUI.SpecificPartyMenu.JoinButton.";
    public static final String PARTY_GUI_PUBLIC_ITEM_PATH = "GUI.SpecificPartyMenu.PublicationStateItem.Public.";
    public static final String PARTY_GUI_PRIVATE_ITEM_PATH = "GUI.SpecificPartyMenu.PublicationStateItem.Private.";

    protected static final String PLAYER_LIST_FORMAT_PATH = "PlayerList.format";
    protected static final String PLAYER_LIST_DELIMITER_PATH = "PlayerList.delimiter";

    protected static final String COLOUR_MIX_INDICATOR_PATH = "ColourMix.indicator";
    protected static final String COLOUR_MIX_PERIODICAL_PATH = "ColourMix.periodical";
    protected static final String COLOUR_MIX_COLOURS_PATH = "ColourMix.colours";

    @Override
    public void onEnable() {
        // These must be set before reloadPlugin, whose colour-mix step reads PluginBase.CONFIG
        // rather than getConfig().
        PluginBase.MAIN = this;
        PluginBase.CONFIG = getConfig();

        // Adds the defaults and saves them to disk before the first reload, so the file that
        // reloadConfig reads back already has every key.
        setupDefaultConfig();
        reloadPlugin();

        // The command must be declared in the plugin description, and the MAIN executor must be an
        // ExecutionDelegator, because one object serves as both executor and tab completer.
        PluginCommand mainCommand = this.getCommand(CommandType.MAIN.getCommandIndicator());
        ExecutionDelegator mainExecutor = (ExecutionDelegator) CommandType.MAIN.getExecutor();
        mainCommand.setExecutor(mainExecutor);
        mainCommand.setTabCompleter(mainExecutor);

        PluginManager plm = Bukkit.getPluginManager();
        for (Listener l : new Listener[]{this, PartyActionManager.getInstance(), GuiManager.getInstance()})
            plm.registerEvents(l, this);
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        // JavaPlugin.reloadConfig builds a new configuration object, so the static reference is
        // refreshed here; otherwise PluginBase.CONFIG would keep pointing at the old one.
        PluginBase.CONFIG = getConfig();
    }

    public void reloadPlugin() {
        this.reloadConfig();
        // The defaults added earlier belong to the replaced configuration object, so they are
        // added again to the new one before anything reads it.
        this.setupDefaultConfig();
        // Every later step runs after the configuration has been reloaded and given its defaults,
        // and the colour-mix step reads PluginBase.CONFIG directly.
        this.reloadColourMixSettings();
        MessagePath.reload();
        Party.reloadGuiDesign();
        GUI.reloadNavigationItems();
        PartyCommand.PlayerCommandTarget.reloadIconBuilder();
        PartyActionManager.getInstance().reloadSignConfiguration();
    }

    private void reloadColourMixSettings() {
        PluginBase.colourMixIndicator = PluginBase.CONFIG.getString(COLOUR_MIX_INDICATOR_PATH);
        PluginBase.periodicColourMix = PluginBase.CONFIG.getBoolean(COLOUR_MIX_PERIODICAL_PATH);
        List<Character> colourMixColourCodes = PluginBase.CONFIG.getCharacterList(COLOUR_MIX_COLOURS_PATH);
        if (colourMixColourCodes == null) {
            return;
        }
        List<ChatColor> colourMixColours = new ArrayList<>();
        // Codes that ChatColor.getByChar does not recognise are skipped, so the resulting array
        // can be shorter than the configured list, and an empty list gives an empty array.
        for (char colourCode : colourMixColourCodes) {
            ChatColor colourMixColour = ChatColor.getByChar(colourCode);
            if (colourMixColour == null) continue;
            colourMixColours.add(colourMixColour);
        }
        // The whole static array is replaced in one assignment rather than edited in place.
        PluginBase.colourMixColours = colourMixColours.toArray(new ChatColor[colourMixColours.size()]);
    }

    private void setupDefaultConfig() {
        FileConfiguration c = this.getConfig();
        // The default prefix puts the plugin name in grey brackets with the colour-mix indicator
        // on both sides of the name.
        c.addDefault(PREFIX_PATH, DEFAULT_PLUGIN_COLOR + '[' + DEFAULT_COLOUR_MIX_INDICATOR + "Inspired/Party"
                + DEFAULT_COLOUR_MIX_INDICATOR + DEFAULT_PLUGIN_COLOR + ']');
        // Holds the VAR_OWNER placeholder, so the stored default reads "%owner%'s Party".
        c.addDefault(DEFAULT_NAME_PATH, VAR_OWNER + "'s Party");
        c.addDefault(COLOUR_MIX_INDICATOR_PATH, DEFAULT_COLOUR_MIX_INDICATOR);
        c.addDefault(COLOUR_MIX_PERIODICAL_PATH, false);
        List<Character> colourMixColourCodes = new LinkedList<>();
        // Only real colours are taken, because isColor excludes formats such as bold, and white
        // and black are left out as well.
        for (ChatColor cc : ChatColor.values())
            if (cc.isColor() && cc != ChatColor.WHITE && cc != ChatColor.BLACK)
                colourMixColourCodes.add(cc.getChar());
        c.addDefault(COLOUR_MIX_COLOURS_PATH, colourMixColourCodes);

        c.addDefault(ALLOW_ONLY_UNREGISTERED_CMDS_PATH, false);
        // Each default command pattern ends in PartyActionManager.WILDCARD.
        c.addDefault(PARTY_COMMANDS_PATH, PluginBase.asList("mv tp " + PartyActionManager.WILDCARD, "mvtp " + PartyActionManager.WILDCARD,
                "warp " + PartyActionManager.WILDCARD));

        c.addDefault(PLAYER_LIST_FORMAT_PATH, HIGHLIGHT_COLOR + VAR_PLAYER);
        c.addDefault(PLAYER_LIST_DELIMITER_PATH, DEFAULT_PLUGIN_COLOR + ", ");

        c.addDefault(DELETE_ON_OWNER_LEAVE_PATH, false);
        c.addDefault(BROADCAST_ON_PUBLISH_PATH, true);
        c.addDefault(ONLY_ACCESSIBLE_PARTIES_IN_GUIS_PATH, true);
        c.addDefault(MAX_FAILED_JOIN_REPORTS_PATH, 2);
        c.addDefault(COMMANDS_PER_HELP_PAGE_PATH, 3);
        c.addDefault(MAX_PUBLICATIONS_PATH, 2);
        c.addDefault(SECONDS_TO_ACCEPT_INV_PATH, 30);
        c.addDefault(AUTO_DELETE_SECONDS_PATH, -1);
        c.addDefault(ACCESSIBLE_PARTIES_GUI_TITLE_PATH, HIGHLIGHT_COLOR + "Suggested parties");
        c.addDefault(COMMAND_TARGET_PARTIES_GUI_TITLE_PATH, HIGHLIGHT_COLOR + "Choose a party!");
        c.addDefault(COMMAND_TARGET_PLAYERS_GUI_TITLE_PATH, HIGHLIGHT_COLOR + "Choose a player!");

        // Materials are stored by name, and the SUB_ID_SUFFIX entry holds the item's data value.
        c.addDefault(PLAYER_ICON_PATH + MATERIAL_SUFFIX, "SKULL_ITEM");
        c.addDefault(PLAYER_ICON_PATH + SUB_ID_SUFFIX, 3);
        c.addDefault(PLAYER_ICON_PATH + DISPLAY_NAME_SUFFIX, PluginBase.format(ChatColor.GOLD) + VAR_PLAYER);
        c.addDefault(PLAYER_ICON_PATH + LORE_SUFFIX, PluginBase.asList());
        c.addDefault(PLAYER_ICON_BAN_FLAG_PATH, PluginBase.format(ChatColor.RED) + "currently banned");

        c.addDefault(PARTY_LIST_GUI_CURRENT_PAGE_ICON_PATH + MATERIAL_SUFFIX, "STAINED_GLASS");
        c.addDefault(PARTY_LIST_GUI_CURRENT_PAGE_ICON_PATH + SUB_ID_SUFFIX, 1);
        c.addDefault(PARTY_LIST_GUI_CURRENT_PAGE_ICON_PATH + DISPLAY_NAME_SUFFIX, DEFAULT_PLUGIN_COLOR + "Page " + QUOTA_ITEM_DISPLAY_NAME);

        c.addDefault(PARTY_LIST_GUI_PREVIOUS_PAGE_BUTTON_PATH + MATERIAL_SUFFIX, "STAINED_GLASS");
        c.addDefault(PARTY_LIST_GUI_PREVIOUS_PAGE_BUTTON_PATH + SUB_ID_SUFFIX, 14);
        c.addDefault(PARTY_LIST_GUI_PREVIOUS_PAGE_BUTTON_PATH + DISPLAY_NAME_SUFFIX, PluginBase.format(ChatColor.RED) + "Previous page");

        c.addDefault(PARTY_LIST_GUI_NEXT_PAGE_BUTTON_PATH + MATERIAL_SUFFIX, "STAINED_GLASS");
        c.addDefault(PARTY_LIST_GUI_NEXT_PAGE_BUTTON_PATH + SUB_ID_SUFFIX, 5);
        c.addDefault(PARTY_LIST_GUI_NEXT_PAGE_BUTTON_PATH + DISPLAY_NAME_SUFFIX, PluginBase.format(ChatColor.GREEN) + "Next page");

        c.addDefault(PARTY_ICON_PATH + MATERIAL_SUFFIX, "SKULL_ITEM");
        c.addDefault(PARTY_ICON_PATH + SUB_ID_SUFFIX, 3);
        c.addDefault(PARTY_ICON_PATH + DISPLAY_NAME_SUFFIX, HIGHLIGHT_COLOR + VAR_PARTY);
        c.addDefault(PARTY_ICON_PATH + LORE_SUFFIX, PluginBase.asList(Party.MEMBER_COLOUR + PluginBase.format(ChatColor.UNDERLINE)
                + VAR_OWNER));

        c.addDefault(PARTY_GUI_HEADER_ITEM_PATH + MATERIAL_SUFFIX, "SKULL_ITEM");
        c.addDefault(PARTY_GUI_HEADER_ITEM_PATH + SUB_ID_SUFFIX, 3);
        c.addDefault(PARTY_GUI_HEADER_ITEM_PATH + DISPLAY_NAME_SUFFIX, HIGHLIGHT_COLOR + VAR_PARTY);
        c.addDefault(PARTY_GUI_HEADER_ITEM_PATH + LORE_SUFFIX, PluginBase.asList(DEFAULT_PLUGIN_COLOR + "by " + Party.MEMBER_COLOUR + VAR_OWNER));

        c.addDefault(PARTY_GUI_MEMBERS_ITEM_PATH + MATERIAL_SUFFIX, "SKULL_ITEM");
        c.addDefault(PARTY_GUI_MEMBERS_ITEM_PATH + SUB_ID_SUFFIX, 3);
        c.addDefault(PARTY_GUI_MEMBERS_ITEM_PATH + DISPLAY_NAME_SUFFIX, QUOTA_ITEM_DISPLAY_NAME);
        c.addDefault(PARTY_GUI_MEMBERS_ITEM_PATH + LORE_SUFFIX, PluginBase.asList());

        c.addDefault(PARTY_GUI_PUBLIC_ITEM_PATH + MATERIAL_SUFFIX, "FENCE_GATE");
        c.addDefault(PARTY_GUI_PUBLIC_ITEM_PATH + SUB_ID_SUFFIX, 0);
        c.addDefault(PARTY_GUI_PUBLIC_ITEM_PATH + DISPLAY_NAME_SUFFIX, POSITIVE_COLOR + "This party is public.");
        c.addDefault(PARTY_GUI_PUBLIC_ITEM_PATH + LORE_SUFFIX, PluginBase.asList(DEFAULT_PLUGIN_COLOR + "All players are allowed to join."));

        c.addDefault(PARTY_GUI_PRIVATE_ITEM_PATH + MATERIAL_SUFFIX, "BARRIER");
        c.addDefault(PARTY_GUI_PRIVATE_ITEM_PATH + SUB_ID_SUFFIX, 0);
        c.addDefault(PARTY_GUI_PRIVATE_ITEM_PATH + DISPLAY_NAME_SUFFIX, NEGATIVE_COLOR + "This party is private.");
        c.addDefault(PARTY_GUI_PRIVATE_ITEM_PATH + LORE_SUFFIX, PluginBase.asList(DEFAULT_PLUGIN_COLOR + "Only invited players are allowed to join."));

        c.addDefault(PARTY_GUI_BACK_BUTTON_PATH + MATERIAL_SUFFIX, "STAINED_CLAY");
        c.addDefault(PARTY_GUI_BACK_BUTTON_PATH + SUB_ID_SUFFIX, 1);
        c.addDefault(PARTY_GUI_BACK_BUTTON_PATH + DISPLAY_NAME_SUFFIX, PluginBase.format(ChatColor.RED) + "Back");
        c.addDefault(PARTY_GUI_BACK_BUTTON_PATH + LORE_SUFFIX, PluginBase.asList(DEFAULT_PLUGIN_COLOR + "To party list"));

        c.addDefault(PARTY_GUI_JOIN_BUTTON_PATH + MATERIAL_SUFFIX, "WOOD_BUTTON");
        c.addDefault(PARTY_GUI_JOIN_BUTTON_PATH + SUB_ID_SUFFIX, 0);
        c.addDefault(PARTY_GUI_JOIN_BUTTON_PATH + DISPLAY_NAME_SUFFIX, POSITIVE_COLOR + "Join");
        c.addDefault(PARTY_GUI_JOIN_BUTTON_PATH + LORE_SUFFIX, PluginBase.asList(DEFAULT_PLUGIN_COLOR + "Join the party!"));

        // copyDefaults(true) copies each default whose key is not already set into the
        // configuration itself, so saveConfig writes any missing keys to the file and keeps the
        // values a user has changed.
        c.options().copyDefaults(true);
        saveConfig();
    }

    /**
     * Returns the Party with the given Name.
     * @param name the party's name
     * @return the {@link de.pellavo.Party}, or {@code null}<br>
     * if no such Party exists.
     * @see de.pellavo.Party
     *
     */
    public Party getParty(String name) {
        // Matching ignores case, so "alpha" finds a party named "Alpha"; a null name matches
        // nothing because equalsIgnoreCase(null) is false, so the result is null.
        Party toReturn = null;
        for (Party par : parties) {
            if (par.getName().equalsIgnoreCase(name)) {
                toReturn = par;
                break;
            }
        }
        return toReturn;
    }

    /**
     * Returns the Party which the specified Player is a member of.
     * @param of the member.
     * @return the {@link de.pellavo.Party}, or {@code null}<br>
     * if specified Player is not a member of any Party.
     * @see de.pellavo.Party
     *
     */
    public Party getParty(Player of) {
        // Returns the first party in hash order whose contains reports the player, or null when
        // none does.
        Party toReturn = null;
        for (Party par : parties) {
            if (par.contains(of)) {
                toReturn = par;
                break;
            }
        }
        return toReturn;
    }

    /**
     * Confirms the {@code source}'s syntax and if valid, returns the {@link de.pellavo.Party} with the contained Name or Player.
     * @param source Player name or Party name.
     * @return the {@link de.pellavo.Party}, or {@code null}<br>
     * if {@code source} is no valid <i>reference to a Party</i> or no such Party exists.
     * @see #getParty(Player)
     * @see #getParty(String)
     * @see de.pellavo.Party
     */
    public Party getPartyByNameOrMember(String source) {
        // A null source returns null before any lookup, since calling split on it would throw.
        if (source == null)
            return null;
        Party toReturn = null;
        // Only a single-token source is tried as an online player's name. If that player is in a
        // party, their party wins even over a party with that exact name, so "Steve" online in
        // "Alpha" gives Alpha. "Fun Party" has two tokens and goes straight to the name lookup.
        if (source.split(String.valueOf(SPACE)).length == 1) {
            Player partyMember = Bukkit.getServer().getPlayer(source);
            if (partyMember != null)
                toReturn = this.getParty(partyMember);
        }
        // Also covers a single token naming no online player, or a player who is in no party.
        if (toReturn == null)
            toReturn = this.getParty(source);
        return toReturn;
    }

    /**
     * Returns an {@link java.util.Iterator} over all {@link de.pellavo.Party}'s present on the parties {@link java.util.Set}.
     * @return an {@link java.util.Iterator} over the parties.
     * @see java.lang.Iterable#iterator()
     * @see java.util.Iterator
     * @see de.pellavo.Party
     */
    @Override
    public Iterator<Party> iterator() {
        // Hands out the live set's own iterator, so its remove deletes the party from the plugin.
        // Changing the set in any other way during iteration can throw
        // ConcurrentModificationException.
        return this.parties.iterator();
    }

    /**
     * Directs the {@link org.bukkit.event.player.AsyncPlayerChatEvent} of Players chatting in their Party Chat into the corresponding Party.
     * @param e the {@link org.bukkit.event.player.AsyncPlayerChatEvent}
     * @see org.bukkit.event.player.AsyncPlayerChatEvent
     *
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void handlePartyMessage(AsyncPlayerChatEvent e) {
        Player chatting = e.getPlayer();
        // Players in no party chat normally, and their "@p " lines are not redirected.
        Party receivingMessage = this.getParty(chatting);
        if (receivingMessage == null)
            return;
        String message = e.getMessage();
        if (message.startsWith(PARTY_MSG_PREFIX)) {
            String space = String.valueOf(SPACE);
            // For example, "@p hello all" becomes the main command indicator, the MSG indicator
            // and "hello all", joined by spaces.
            final String commandLine = CommandType.MAIN.getCommandIndicator() + space
                    + CommandType.MSG.getCommandIndicator() + space + message.replaceFirst(PARTY_MSG_PREFIX, "");
            // The event may come from a chat thread, and commands run on the server's thread only,
            // so the command runs there on the next tick.
            new BukkitRunnable() {
                @Override
                public void run() {
                    Bukkit.dispatchCommand(chatting, commandLine);
                }
            }.runTaskLater(this, 0);
            // Clearing and cancelling keeps the raw line out of public chat. HIGHEST priority
            // means lower-priority handlers have already seen the original message, while MONITOR
            // handlers see it cancelled.
            e.setMessage("");
            e.setCancelled(true);
        }
    }

    /**
     * Removes the quitting Player from it's current Party (if present), or revokes established invitations via the {@link org.bukkit.event.player.PlayerQuitEvent}.
     * @param e the {@link org.bukkit.event.player.PlayerQuitEvent}.
     * @see org.bukkit.event.player.PlayerQuitEvent
     * @see de.pellavo.Party#kickPlayer(Player, boolean)
     * @see de.pellavo.Party#deleteInvitation(UUID, boolean)
     */
    @EventHandler
    public void handlePartyMemberServerQuit(PlayerQuitEvent e) {
        if (e == null)
            return;
        Player quitting = e.getPlayer();
        // Closes any open inventory, including the plugin's GUIs, before the player's membership
        // changes.
        quitting.closeInventory();
        Party containing = this.getParty(quitting);
        if (containing == null) {
            // A player in no party can still hold invitations, so every party is asked to delete
            // an invitation for this UUID; members are handled by the kick below instead.
            UUID quittingId = quitting.getUniqueId();
            for (Party par : this.parties)
                par.deleteInvitation(quittingId, true);
            return;
        }
        containing.kickPlayer(quitting, true);
    }
}
