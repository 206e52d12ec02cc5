/*
 * Provides the shared base for the party subcommands. Each subclass implements execute and
 * complete, while the base supplies sender checks, player lookup and syntax messages driven by the
 * type field. CommandTarget lets a party or a player appear as a GUI icon that turns back into a
 * command argument, and PlayerCommandTarget builds such an icon per player from a shared template.
 * TargetChosenHandler is bound to one command instance and receives the GUI click. It rechecks the
 * target and the sender, then closes the inventory and calls that command's execute with the
 * target's argument split on spaces.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.PluginBase;
import de.pellavo.guis.GUI;
import de.pellavo.guis.GuiClickHandler;
import de.pellavo.guis.HasIcon;
import de.pellavo.util.ItemBuilder;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class PartyCommand extends PluginBase
{
	public static final class PlayerCommandTarget extends PluginBase implements CommandTarget
	{
		protected static final String GUI_TITLE_PATH = "GUI.Title.CommandTargetList.players";
		/**
		 * Shared icon template. reloadIconBuilder must run before any PlayerCommandTarget is
		 * built, or copying it fails on null.
		 */
		private static ItemBuilder iconTemplate;

		public static void reloadIconBuilder()
		{
			// Replacing the template affects only icons built afterwards, since each target builds
			// its stack once in its constructor.
			iconTemplate = getItem("GUI.PlayerIcon.");
		}

		/**
		 * Only the UUID is kept; the player is looked up again on each getPlayer call.
		 */
		private final UUID playerId;
		private final ItemStack icon;

		/**
		 * Builds the icon once, from a copy of the template's item, with the player's head and name.
		 * ItemBuilder.clone() would share the template's stack and meta, so every icon would be
		 * one item with the first player's name.
		 */
		public PlayerCommandTarget(final Player who)
		{
			requireNonNull("Cannot use player as command target without specifying his UUID!", who);
			playerId = who.getUniqueId();
			// The name comes from a fresh lookup by the stored UUID, not from who.
			final Pair.StringPair replaceName = new Pair.StringPair("%player%", getPlayer().getName());
			icon = new ItemBuilder(iconTemplate.build()).setSkullOwner(playerId).replaceDisplayName(replaceName)
					.replaceLoreElements(replaceName).build();
		}

		@Override
		public ItemStack getIcon()
		{
			return icon;
		}

		@Override
		public void setFlag(final String flag)
		{
			// Null or empty flags are ignored, so no blank lore line appears; each call appends
			// one more line.
			if (flag != null && !flag.isEmpty())
			{
				// Bukkit's getItemMeta returns a copy, so the changed meta must be written back
				// with setItemMeta.
				final ItemMeta iconMeta = icon.getItemMeta();
				List<String> lore = iconMeta.getLore();
				if (lore == null)
					lore = new ArrayList<String>();
				lore.add(flag);
				iconMeta.setLore(lore);
				icon.setItemMeta(iconMeta);
			}
		}

		public OfflinePlayer getPlayer()
		{
			return Bukkit.getServer().getOfflinePlayer(playerId);
		}

		@Override
		public String toCommandArgument()
		{
			return getPlayer().getName();
		}
	}

	/**
	 * Something selectable in a target GUI; toCommandArgument must yield text that execute accepts
	 * once it is split on spaces.
	 */
	public interface CommandTarget extends HasIcon
	{
		public String toCommandArgument();

		/**
		 * Marks the target's icon, e.g. as banned. Targets without a flag, such as parties, ignore it.
		 */
		public default void setFlag(final String flag)
		{
		}
	}

	protected final class TargetChosenHandler extends PluginBase implements GuiClickHandler<CommandTarget>
	{
		@Override
		public void handleClick(final GUI<CommandTarget> gui, final CommandTarget chosen)
		{
			requireNonNull("Cannot handle GUI click without further information!", gui, chosen);
			final Player guiHolder = gui.getHolder();
			// A party whose owner is null is treated as already deleted.
			if (chosen instanceof Party && ((Party) chosen).getOwner() == null)
				sendMessage(guiHolder, MessagePath.ALREADY_DELETED.toString());
			else
			{
				OfflinePlayer targetPlayer = chosen instanceof PlayerCommandTarget ? ((PlayerCommandTarget) chosen)
						.getPlayer() : null;
				// Only player targets are checked for being online; for a party, targetPlayer
				// stays null and the check is skipped.
				if (targetPlayer != null && !targetPlayer.isOnline())
					sendMessage(guiHolder, MessagePath.PLAYER_NOT_ONLINE.replace(new Pair.StringPair(
							"%player%", targetPlayer.getName())));
				else if (PartyCommand.this.senderIsAppropriate(guiHolder))
				{
					guiHolder.closeInventory();
					// Splitting rebuilds the typed arguments, e.g. party "My Party" becomes
					// {"My","Party"}, which JoinCommand joins back together.
					PartyCommand.this.execute(guiHolder, chosen.toCommandArgument().split(SPACE_STRING));
				}
			}
		}
	}

	protected static final String[] EMPTY_ARGUMENTS = new String[0];

	private static final String SPACE_STRING = String.valueOf(' ');

	protected PartyCommand()
	{
	}

	protected abstract void execute(final CommandSender cs, final String[] args);

	protected abstract List<String> complete(final CommandSender cs, final String[] args);

	/**
	 * Must be set before senderIsAppropriate or syntaxError runs with a real sender, or they fail
	 * on null.
	 */
	protected CommandType type;

	public final boolean senderIsAppropriate(final CommandSender sender)
	{
		boolean appropriate = false;
		// A null sender is not appropriate and gets no message. A non-player passes only if the
		// type allows it, and then the permission check applies.
		if (sender != null)
			if (!(sender instanceof Player) && !type.allowsNonPlayerSenders())
				sendMessage(sender, MessagePath.ILLEGAL_SENDER.toString());
			else if (!type.senderHasPermission(sender))
				sendMessage(sender, MessagePath.MISSING_PERMS.toString());
			else
				appropriate = true;
		return appropriate;
	}

	protected final Player getCommandTarget(final CommandSender errorReceiver, final String targetName)
	{
		requireNonNull("Cannot get command target without further information!", errorReceiver, targetName);
		// Server.getPlayer(String) only finds online players, and can match a name prefix, so
		// unknown or offline names return null after a PLAYER_NOT_ONLINE message.
		Player target = Bukkit.getServer().getPlayer(targetName);
		if (target == null)
		{
			final Pair.StringPair sub = new Pair.StringPair("%player%", targetName);
			sendMessage(errorReceiver, MessagePath.PLAYER_NOT_ONLINE.replace(sub));
		}
		return target;
	}

	protected final void syntaxError(final CommandSender cs)
	{
		requireNonNull("Cannot report syntax error to nonexistent command sender!", cs);
		sendMessage(
				cs,
				MessagePath.SYNTAX_ERROR.replace(new Pair.StringPair("%syntax%", type
						.getSyntax().toString(false))));
	}
}
