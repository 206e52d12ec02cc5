package de.pellavo;

import de.pellavo.commands.CommandType;
import de.pellavo.commands.PartyCommand;
import de.pellavo.guis.GuiManager;
import de.pellavo.util.ItemBuilder;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * 
 * This class represents a party of players.
 * 
 * @see Iterable<Player> Each party can be iterated through
 * @see PartyCommand.CommandTarget
 */
public final class Party extends PluginBase implements PartyCommand.CommandTarget, Iterable<Player>, Comparable<Party> {
	
	/**
	 * Iterates through the members list, and offers a Player-specific next() function.
	 */
	private final class PartyIterator implements Iterator<Player> {
		
		private PartyIterator() {
			// Snapshot of the member ids, so kicking or adding players while iterating doesn't
			// disturb the loop. The owner is never in members, so it is never returned.
			this.toIterateThrough = members.toArray(new UUID[members.size()]);
			this.cursor = -1;
		}
		
		private final Server server = Bukkit.getServer();
		
		private final UUID[] toIterateThrough;
		
		private int cursor;
		
		@Override
		public boolean hasNext() {
			
			if(cursor + 1 < toIterateThrough.length)
				return true;
			
			return false;
		}

		@Override
		public Player next() {
			// Returns null for members who are offline. Calling this past the end throws
			// ArrayIndexOutOfBoundsException.
			return server.getPlayer(toIterateThrough[++cursor]);
		}
		
	}
	
	protected static final String MEMBER_COLOUR = format(ChatColor.GOLD);
	
	/**
	 * Prefix of the size permissions.
	 */
	private static final String MAX_SIZE_PERM_PREFIX = "imcparty.size.";
	
	/**
	 * Three rows of nine slots.
	 */
	private static final int SPECIFIC_GUI_SIZE = 27;
	private static final int GUI_ELEMENTS_COUNT = 5;
	
	private static final LinkedHashMap<String, Integer> MAX_SIZE_PERMISSIONS = new LinkedHashMap<>(4);
	
	private static final int HIGHEST_POSSIBLE_SIZE;
	
	private final String name;
	
	private final List<UUID> members = new LinkedList<>();
	private final Set<UUID> invitedPlayers = new HashSet<>();
	private final Set<UUID> bannedPlayers = new HashSet<>();
	
	private final Inventory gui;
	
	private UUID ownerId;
	
	private DeleteRunnable deleteRunnable;
	
	private ItemStack icon;
	
	private int publicationCount = 0;
	private boolean publicParty;
	
	private static final int HEADER_SLOT = 4;
	private static final int PUBLICATION_STATE_SLOT = 11;
	private static final int JOIN_BUTTON_SLOT = 15;
	private static final int MEMBERS_SLOT = 22;
	private static final int BACK_BUTTON_SLOT = 26;
	
	/**
	 * 
	 * @param owner The owner of the party
	 * @param name The name of the party - {@code null} => automatically generated
	 */
	public Party(Player owner, String name) {
		
		requireNonNull("Cannot create party without specifying owner and name!", owner);
		
		this.ownerId = owner.getUniqueId();
		
		if(name == null) {
			name = getExistingCoulorString("defaultPartyName").replaceAll("%owner%", owner.getName());
		}
		
		final String originalName = name;
		
		// Suffixes always go on the original name. "Party" taken gives "Party 2", then "Party 3",
		// never "Party 2 3".
		for(int i = 2; MAIN.getParty(name) != null; ++i)
			name = originalName + " " + i;
		
		this.name = name;
		this.gui = Bukkit.createInventory(null, SPECIFIC_GUI_SIZE, getExistingCoulorString("GUI.PartyList.PartyIcon.displayName").replaceAll("%party%", name));
		// Raised to the largest party size, so the members item can show its amount (the member
		// count) up to 50.
		this.gui.setMaxStackSize(HIGHEST_POSSIBLE_SIZE);
		
		MAIN.parties.add(this);
		
		// A new party has no members yet, so its deletion timer starts right away.
		autoDelete();
	}

	/**
	 * 
	 * @return The current owner of this party
	 */
	public Player getOwner() {
		return Bukkit.getServer().getPlayer(ownerId);
	}
	
	/**
	 * 
	 * @return The name of this party
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * 
	 * @return The current count of party members
	 */
	public int getSize() {
		// The owner is not included.
		return this.members.size();
	}
	
	/**
	 * 
	 * @return The maximum size of this party
	 */
	public int maxSize() {
		
		Player owner = getOwner();
		int maxSize = 0;
		
		// The first granted permission wins, so MAX_SIZE_PERMISSIONS must stay ordered from
		// biggest to smallest. An owner with none of them gets 0.
		for(String permission : MAX_SIZE_PERMISSIONS.keySet()) {
			
			if(owner.hasPermission(permission)) {
				
				maxSize = MAX_SIZE_PERMISSIONS.get(permission);
				break;
			}
		}
		
		return maxSize;
	}
	
	/**
	 * 
	 * @return {@code true}, if this party is currently public
	 */
	public boolean isPublic() {
		return this.publicParty;
	}
	
	/**
	 * 
	 * @param aPlayer to check for existing invitations
	 * @return {@code true}, if an active invitation exists for {@code aPlayer}
	 */
	public boolean isInvited(Player aPlayer) {
		return aPlayer != null ? invitedPlayers.contains(aPlayer.getUniqueId()) : false;
	}
	
	/**
	 * 
	 * @param aPlayer to check the ownership for
	 * @return {@code true}, if aPlayer owns this party
	 */
	public boolean isOwner(Player aPlayer) {
		return aPlayer != null ? this.ownerId.equals(aPlayer.getUniqueId()) : false;
	}
	
	/**
	 * 
	 * @param aPlayer the player to check for party membership
	 * @return {@code true}, if aPlayer is a member of this party
	 */
	public boolean contains(Player aPlayer) {
		// Counts the owner as a member, unlike getSize() and getMembers(), which use the members
		// list only.
		return this.isOwner(aPlayer) || this.members.contains(aPlayer.getUniqueId());
	}
	
	/**
	 * 
	 * @return A set of this party's members
	 */
	public Set<Player> getMembers() {
		
		// Offline members come back as null from the iterator, so the set may hold one null.
		final Set<Player> memberSet = new HashSet<>(members.size());
		
		for(Player member : this) {
			memberSet.add(member);
		}
		
		return memberSet;
	}
	
	/**
	 * 
	 * @return A set of this party's member names
	 */
	public Set<String> getMemberNames() {
		return new HashSet<>(getNamesById(members));
	}
	
	/**
	 * 
	 * @return the publication count of this party
	 */
	public int getPublicationCount() {
		return this.publicationCount;
	}
	
	/**
	 * 
	 * @param aPlayer the player to check
	 * @return {@code true}, if aPlayer is banned from this party
	 */
	public boolean isBanned(Player aPlayer) {
		return this.bannedPlayers.contains(aPlayer.getUniqueId());
	}
	
	/**
	 * Changes the ban state of a player.
	 * 
	 * @param concerning the player to change the ban state for
	 * @return The new ban state for concerning in this party
	 */
	public boolean changeBanState(Player concerning) {
		
		final UUID playerId = concerning.getUniqueId();
		
		if(playerId.equals(ownerId)) {
			throw new IllegalArgumentException("Cannot ban owner from party!");
		}
		
		// remove() returns true only if the player was banned, so this toggles: banned becomes
		// unbanned (false) and unbanned becomes banned (true).
		boolean ban = !this.bannedPlayers.remove(playerId);
		
		if(ban) {
			
			this.bannedPlayers.add(playerId);
			
			// The owner was rejected above and isn't in members. A member is kicked; otherwise
			// only a pending invitation is withdrawn.
			if(this.members.contains(playerId)) {
				kickPlayer(concerning, false);
			}
			else if(this.invitedPlayers.contains(playerId)) {
				deleteInvitation(playerId, false);
			}
		}
		
		return ban;
	}
	
	/**
	 * 
	 * @return A set of all banned players
	 */
	public Set<UUID> getBannedPlayers() {
		return new HashSet<>(this.bannedPlayers);
	}
	
	/**
	 * 
	 * @return The icon of this party, that appears in the party list
	 */
	public ItemStack getIcon() {
		
		// Built once and cached until the members or the owner change, or reloadGuiDesign sets it
		// back to null. Member names in the lore are taken at build time.
		if(this.icon == null) {
			
			final Pair.StringPair[] partyData = {new Pair.StringPair("%party%", name), new Pair.StringPair("%owner%", getOwner().getName())};
			
			final ItemBuilder iconBuilder = getItem("GUI.PartyList.PartyIcon.");
			iconBuilder.replaceDisplayName(partyData).replaceLoreElements(partyData);
			
			if(iconBuilder.isSkullItem()) {
				iconBuilder.setSkullOwner(this.ownerId);
			}
			
			final List<String> lore = iconBuilder.getLore();
			
			lore.addAll(getColouredMemberNames());
			
			this.icon = iconBuilder.setLore(lore).build();
		}
		
		return this.icon;
	}
	
	/**
	 * 
	 * @return A list of all member names concatenated with the member colour
	 * 
	 * @see #MEMBER_COLOUR
	 */
	private List<String> getColouredMemberNames() {
		
		final List<String> memberNames = new ArrayList<>();
		
		for(String current : getMemberNames()) {
			memberNames.add(translateColors(MEMBER_COLOUR + current));
		}
		
		return memberNames;
	}
	
	/**
	 * 
	 * @return A special menu of this party
	 */
	public Inventory getSpecificGUI() {
		
		// Items are built lazily. After reloadGuiDesign clears the inventory, fewer than the five
		// items remain, so everything is rebuilt.
		if(countObjects(this.gui.getContents()) < GUI_ELEMENTS_COUNT) {
			
			resetGuiMemberList();
			resetGuiPublicationState();
			
			gui.setItem(JOIN_BUTTON_SLOT, getItem("GUI.SpecificPartyMenu.JoinButton.").build());
			gui.setItem(BACK_BUTTON_SLOT, getItem("GUI.SpecificPartyMenu.BackButton.").build());
		}
		
		return this.gui;
	}
	
	private void resetGuiPublicationState() {
		this.gui.setItem(PUBLICATION_STATE_SLOT, getItem(this.publicParty ? "GUI.SpecificPartyMenu.PublicationStateItem.Public." : "GUI.SpecificPartyMenu.PublicationStateItem.Private.").build());
	}
	
	private void resetGuiMemberList() {
		
		// The list icon shows the owner and the members too, so it is built again when next shown.
		this.icon = null;
		
		Pair.StringPair[] dataToReplace = {new Pair.StringPair("%owner%", getOwner().getName()), new Pair.StringPair("%party%", name)};
		
		gui.setItem(HEADER_SLOT, getItem("GUI.SpecificPartyMenu.HeaderItem.").setSkullOwner(this.ownerId).replaceDisplayName(dataToReplace).replaceLoreElements(dataToReplace).build());
		
		final int partySize = members.size();
		
		dataToReplace = new Pair.StringPair[] {new Pair.StringPair("%value%", String.valueOf(partySize)), new Pair.StringPair("%max%", String.valueOf(maxSize()))};
		
		final ItemBuilder membersItem = getItem("GUI.SpecificPartyMenu.MembersItem.").replaceDisplayName(dataToReplace).replaceLoreElements(dataToReplace).setAmount(partySize);
		final List<String> lore = membersItem.getLore();
		
		lore.addAll(getColouredMemberNames());
		
		gui.setItem(MEMBERS_SLOT, membersItem.setLore(lore).build());
	}
	
	/**
	 * Handles GUI clicks in a specific party menu.
	 * 
	 * @param clicking to the GUI
	 * @param slot that was clicked
	 */
	public void handleSpecificGuiClick(Player clicking, int slot) {
		
		requireNonNull("Cannot handle GUI click without information about the clicking player!", clicking);
		
		String space = String.valueOf(' ');
		String commandLine = CommandType.MAIN.getCommandIndicator() + space;
		
		switch(slot) {
			
			case JOIN_BUTTON_SLOT:
				commandLine += CommandType.JOIN.getCommandIndicator() + space + getOwner().getName();
				break;
				
			case BACK_BUTTON_SLOT:
				commandLine += CommandType.LIST.getCommandIndicator();
				break;
				
			default:
				return;
		}
		
		// The inventory is closed before dispatching, so the command may open its own inventory.
		clicking.closeInventory();
		
		Bukkit.dispatchCommand(clicking, commandLine);
	}
	
	/**
	 * Sets the new publication state of this party.
	 * 
	 * @param newPublicationState the new publication state of this party
	 */
	public void publish(boolean newPublicationState) {
		
		if(newPublicationState == this.publicParty) {
			return;
		}
		
		if(newPublicationState) {
			// Only changes to public are counted. The early return above keeps repeated
			// publish(true) calls from counting again.
			this.publicationCount++;
		}
		
		this.publicParty = newPublicationState;
		
		resetGuiPublicationState();
	}
	
	/**
	 * Invites a player to this party.
	 * 
	 * @param toInvite the player to invite to this party
	 */
	public void invite(Player toInvite) {
		
		requireNonNull("Cannot invite offline player to party!", toInvite);
		
		final UUID playerId = toInvite.getUniqueId();
		
		if(!this.invitedPlayers.contains(playerId)) {
			
			// Inviting a banned player lifts the ban and tells the owner.
			if(this.bannedPlayers.remove(playerId)) {
				sendMessage(getOwner(), MessagePath.UNBAN.replace(new Pair.StringPair("%player%", toInvite.getName())));
			}
			
			this.invitedPlayers.add(playerId);
		
			final int deleteSeconds = CONFIG.getInt("Settings.autoDeleteSeconds.invitation");
			
			if(deleteSeconds > 0) {
				// The task isn't cancelled when the player joins or is uninvited. deleteInvitation
				// ignores ids that are no longer invited, so a late run does nothing.
				new AutoDeleteInvitationTask(playerId).runTaskLater(MAIN, deleteSeconds * TPS);
			}
		}
	}
	
	/**
	 * Destroys an invitation.
	 * 
	 * @param invitedId the id of the invited player
	 * @param voluntarily {@code true}, if the denial was player initiated
	 */
	public void deleteInvitation(UUID invitedId, boolean voluntarily) {
		
		// Unknown or already removed ids are a no-op.
		if(this.invitedPlayers.contains(invitedId)) {
			
			this.invitedPlayers.remove(invitedId);
			// The invited player may have left the server since, and is then told nothing.
			final OfflinePlayer invited = Bukkit.getServer().getOfflinePlayer(invitedId);
			
			if(invited.isOnline()) {
				sendMessage(invited.getPlayer(), voluntarily ?
						MessagePath.DENY_INV_SELF.replace(new Pair.StringPair("%party%", this.name)) :
						MessagePath.WITHDRAW_INV_SELF.replace(new Pair.StringPair("%party%", this.name)));
			}
			
			broadcast(voluntarily ?
					MessagePath.DENY_INV_OTHERS.replace(new Pair.StringPair("%player%", invited.getName())) :
					MessagePath.WITHDRAW_INV_OTHERS.replace(new Pair.StringPair("%player%", invited.getName())));
		}
	}
	
	/**
	 * Deletes this party.
	 */
	public void delete() {
		
		// Banned players are kept. The party is removed from MAIN.parties, so getParty no longer
		// finds it.
		this.ownerId = null;
		
		this.members.clear();
		this.invitedPlayers.clear();
		MAIN.parties.remove(this);
		
		// A deleted party has nothing left to expire, so its deletion timer stops.
		if(this.deleteRunnable != null) {
			
			this.deleteRunnable.cancel();
			this.deleteRunnable = null;
		}
		
		final Server server = Bukkit.getServer();
		final String guiCloseInfo = MessagePath.GUI_NO_LONGER_AVAILABLE.toString();
		
		for(UUID currentViewerId : GuiManager.getInstance().getViewers(this)) {
			
			final Player currentViewer = server.getPlayer(currentViewerId);
			
			currentViewer.closeInventory();
			sendMessage(currentViewer, guiCloseInfo);
		}
	}
	
	private void autoDelete() {
		
		// At most one deletion timer runs at a time. addPlayer cancels it and sets it to null, so
		// it can be scheduled again when the party empties.
		if(this.deleteRunnable != null)
			return;
		
		final int deleteSeconds = CONFIG.getInt("Settings.autoDeleteSeconds.party");
		
		if(deleteSeconds > 0) {
			
			this.deleteRunnable = new DeleteRunnable();
			// Seconds are converted to server ticks at 20 per second, so 60 becomes 1200. A value
			// of 0 or less disables auto deletion.
			this.deleteRunnable.runTaskLater(MAIN, deleteSeconds * TPS);
		}
	}
	
	/**
	 * Adds a player to this party.
	 * 
	 * @param joining the player to add to this party
	 */
	public void addPlayer(Player joining) {
		
		if(joining == null) {
			return;
		}
		
		final UUID joiningId = joining.getUniqueId();
		
		if(this.members.contains(joiningId)) {
			throw new IllegalStateException("Cannot add player twice to party!");
		}
		
		this.invitedPlayers.remove(joiningId);
		this.members.add(joiningId);
		
		// A party with at least one member no longer expires.
		if(this.deleteRunnable != null) {
			
			this.deleteRunnable.cancel();
			this.deleteRunnable = null;
		}
		
		final String denyInvitationMessage = MessagePath.DENY_INV_OTHERS.replace(new Pair.StringPair("%player%", joining.getName()));
		
		// Joining one party withdraws the player's invitations to every other party, and those
		// parties are told the invitation was denied.
		for(Party par : MAIN) {
			
			if(par.equals(this) || !par.invitedPlayers.remove(joiningId)) {
				continue;
			}
			
			par.broadcast(denyInvitationMessage);
		}
		
		resetGuiMemberList();
	}
	
	/**
	 * Kicks a player out of this party.
	 * 
	 * @param quitting the player to kick out of this party
	 * @param voluntarily {@code true}, if the player left itself - otherwise, the player was kicked form outside
	 */
	public void kickPlayer(Player quitting, boolean voluntarily) {
		
		if(quitting == null) {
			return;
		}
		
		final UUID quittingId = quitting.getUniqueId();
		final boolean kickOwner = this.ownerId.equals(quittingId);
		
		if(!this.members.contains(quittingId) && !kickOwner) {
			return;
		}
		
		if(kickOwner) {
			
			// If the owner leaves an empty party, or deleteOnOwnerLeave is set, the party is
			// deleted and no leave message goes to the owner.
			if(this.members.size() <= 0 || CONFIG.getBoolean("Settings.deleteOnOwnerLeave")) {
				
				broadcast(MessagePath.DELETE.toString());
				delete();
				
				return;
			}
			
			// promote() moves the old owner to the front of members, so this remove is what takes
			// the leaving owner out. Removing first would leave promote() unable to find a member
			// to promote. The leaving owner is not counted against the new owner's size.
			promote(this.members.get(0), true);
			this.members.remove(quittingId);
		}
		else {
			
			this.members.remove(quittingId);
		}
		
		sendMessage(quitting, (voluntarily ? MessagePath.LEAVE : MessagePath.KICK_SELF).toString());
		broadcast((voluntarily ? MessagePath.QUIT : MessagePath.KICK_OTHERS).replace(new Pair.StringPair("%player%", quitting.getName())));
		
		// The owner alone counts as empty, so the deletion timer starts.
		if(this.members.size() <= 0) {
			autoDelete();
		}
		
		resetGuiMemberList();
	}
	
	/**
	 * Promotes a member to owner of this party.
	 * 
	 * @param nextOwnerId The UUID of the player, that becomes the new owner of this party
	 * @param oldOwnerLeaves {@code true}, if the old owner leaves the party right after
	 */
	public void promote(UUID nextOwnerId, boolean oldOwnerLeaves) {
		
		if(!this.members.contains(nextOwnerId)) {
			throw new IllegalArgumentException("Can only promote party members!");
		}
		
		final UUID oldOwnerId = this.ownerId;
		
		// The old owner becomes the first member and the rest keep their join order. Oversize
		// kicks then take the most recent joiners from the tail.
		this.members.remove(nextOwnerId);
		this.ownerId = nextOwnerId;
		
		final List<UUID> oldMemberList = new LinkedList<>(this.members);
		
		this.members.clear();
		this.members.add(oldOwnerId);
		this.members.addAll(oldMemberList);
		
		final String ownerName = getOwner().getName();
		
		broadcast(MessagePath.NEW_PARTY_OWNER.replace(new Pair.StringPair("%owner%", ownerName)));
		
		final int currentSize = this.members.size();
		// The limit now comes from the new owner's permissions. Example: 7 members with a limit of
		// 5 gives oversize 2, so the last two members are kicked. An old owner who leaves takes no
		// place, so one member fewer is kicked.
		final int oversize = currentSize - (oldOwnerLeaves ? 1 : 0) - maxSize();
		
		if(oversize > 0) {
			
			final UUID[] oversizePlayers = new UUID[oversize];
			
			for(int i = 0; i < oversizePlayers.length; ++i) {
				oversizePlayers[i] = this.members.get((currentSize - 1) - i);
			}
			
			broadcast(MessagePath.OVERSIZE_KICK.replace(new Pair.StringPair("%owner%", ownerName), new Pair.StringPair("%playerList%", createPlayerListString(oversizePlayers))));
			
			for(UUID toKick : oversizePlayers)
				this.members.remove(toKick);
			
			// This is only true when maxSize() is 0, which means the new owner holds none of the
			// size permissions and no members remain.
			if(currentSize == oversize) {
				autoDelete();
			}
		}
		
		resetGuiMemberList();
	}
	
	/**
	 * Broadcasts a String to all online party members and the owner.
	 * 
	 * @param message the message to broadcast
	 */
	public void broadcast(String message) {
		
		// The owner is messaged separately because the iterator covers members only.
		sendMessage(getOwner(), message);
		
		for(Player member : this) {
			sendMessage(member, message);
		}
	}
	
	/**
	 * 
	 * @return A new PartyIterator
	 * 
	 * @see PartyIterator
	 */
	@Override
	public Iterator<Player> iterator() {
		return new PartyIterator();
	}
	
	/**
	 * All parties are comparable through their size.
	 * 
	 * @param anotherParty to compare this one to
	 * @return {@code < 0}, if this party is smaller than anotherParty<br />
	 * {@code > 0}, if this party is bigger than anotherParty<br />
	 * {@code = 0}, if this party has the same size as anotherParty
	 */
	@Override
	public int compareTo(Party anotherParty) {
		
		requireNonNull("Cannot compare to nonexistent party!", anotherParty);
		
		// Sizes exclude the owner and are never negative, so the subtraction cannot overflow.
		// Different parties of equal size compare as 0.
		return this.members.size() - anotherParty.members.size();
	}
	
	/**
	 * 
	 * @return For a party, this is it's name
	 */
	@Override
	public String toCommandArgument() {
		return this.name;
	}

	/**
	 * @return The party name
	 */
	@Override
	public String toString() {
		return this.name;
	}
	
	/**
	 * Refreshs the icon and the specific GUI of this party.
	 */
	public static void reloadGuiDesign() {
		
		// Viewers are closed before clearing, so nobody keeps looking at an emptied inventory.
		GuiManager.getInstance().closeAllSpecificGUIs();
		
		for(Party current : MAIN) {
			
			current.icon = null;
			current.gui.clear();
		}
	}
	
	/**
	 * Automatically denies an invitation after some period of time.
	 */
	private final class AutoDeleteInvitationTask extends BukkitRunnable {
		
		private final UUID uuid;
		
		private AutoDeleteInvitationTask(UUID uuid) {
			this.uuid = uuid;
		}

		@Override
		public void run() {
			// Reported as a withdrawal, not a denial, because the player didn't act.
			deleteInvitation(this.uuid, false);
		}
		
	}
	
	/**
	 * Automatically deletes a party after some period of time.
	 */
	private final class DeleteRunnable extends BukkitRunnable {

		@Override
		public void run() {
			
			broadcast(MessagePath.DELETE.toString());
			delete();
		}
		
	}
	
	/*
	 * 
	 * Static initializ/constant evaluation
	 * 
	 */
	
	static {
		
		// Permission, Size
		MAX_SIZE_PERMISSIONS.put(MAX_SIZE_PERM_PREFIX + "biggest", 50);
		MAX_SIZE_PERMISSIONS.put(MAX_SIZE_PERM_PREFIX + "big", 25);
		MAX_SIZE_PERMISSIONS.put(MAX_SIZE_PERM_PREFIX + "medium", 10);
		MAX_SIZE_PERMISSIONS.put(MAX_SIZE_PERM_PREFIX + "default", 5);
		
		// Takes the first inserted entry, so this is 50 only while "biggest" is put first.
		HIGHEST_POSSIBLE_SIZE = MAX_SIZE_PERMISSIONS.get(MAX_SIZE_PERMISSIONS.keySet().iterator().next());
	}
	
}
