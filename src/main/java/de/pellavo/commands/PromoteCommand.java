/*
 * Lets a party owner promote a member, either by name or through a GUI of member icons whose click
 * runs execute again with the chosen name. Both paths check that the sender is in a party and owns
 * it. The named path also requires the target to be online and in that party. Completion offers
 * member names only for the first argument.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.guis.GuiManager;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class PromoteCommand extends PartyCommand
{
	private final TargetChosenHandler targetChosenHandler;

	protected PromoteCommand()
	{
		targetChosenHandler = new TargetChosenHandler();
	}

	@Override
	protected void execute(final CommandSender cs, final String[] args)
	{
		if (args.length > 1)
			syntaxError(cs);
		else
		{
			final Player p = (Player) cs;
			final Party concerned = MAIN.getParty(p);
			if (concerned == null)
				sendMessage(cs, MessagePath.NOT_IN_PARTY.toString());
			else if (!concerned.isOwner(p))
				sendMessage(cs, MessagePath.NOT_PARTY_OWNER.toString());
			else
			{
				if (args.length < 1)
				{
					// Wrapping each member gives the GUI a head icon and turns a click back into
					// the player's name.
					final List<CommandTarget> targets = new ArrayList<CommandTarget>(concerned.getSize());
					for (final Player member : concerned)
						targets.add(new PlayerCommandTarget(member));
					if (targets.size() > 0)
					{
						final String title = getExistingCoulorString("GUI.Title.CommandTargetList.players");
						GuiManager.getInstance().openGUI(p, title, targets, targetChosenHandler);
					}
					else
						sendMessage(cs, MessagePath.NO_PLAYERS.toString());
				}
				else
				{
					// Null means no online player matched; the sender was already told.
					final Player toPromote = getCommandTarget(cs, args[0]);
					if (toPromote == null)
						return;
					// Membership is checked with contains, whereas KickCommand compares the
					// parties from MAIN.getParty.
					if (!concerned.contains(toPromote))
						sendMessage(
								cs,
								MessagePath.NOT_IN_YOUR_PARTY.replace(new Pair.StringPair(
										"%player%", toPromote.getName())));
					else
						concerned.promote(toPromote.getUniqueId(), false);
				}
			}
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		final List<String> completions = new LinkedList<String>();
		// Any other argument count, including zero, sends a syntax message and returns no
		// completions.
		if (args.length == 1)
		{
			final Player p = (Player) cs;
			final Party concerned = MAIN.getParty(p);
			if (concerned == null)
				sendMessage(cs, MessagePath.NOT_IN_PARTY.toString());
			else if (!concerned.isOwner(p))
				sendMessage(cs, MessagePath.NOT_PARTY_OWNER.toString());
			else
				completions.addAll(concerned.getMemberNames());
		}
		else
			syntaxError(cs);
		return completions;
	}
}
