/*
 * Lets a party owner remove a member, either by naming them or, with no argument, by picking from
 * a GUI of member head icons. Both paths first require the sender to be in a party and to own it.
 * A GUI click calls execute again with the chosen player's name, so the named path does the actual
 * kick. Tab completion repeats the ownership checks and offers member names.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.guis.GuiManager;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class KickCommand extends PartyCommand
{
	private final TargetChosenHandler targetChosenHandler;

	protected KickCommand()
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
			final Party toKickOutOf = MAIN.getParty(p);
			if (toKickOutOf == null)
				sendMessage(cs, MessagePath.NOT_IN_PARTY.toString());
			else if (!toKickOutOf.isOwner(p))
				sendMessage(cs, MessagePath.NOT_PARTY_OWNER.toString());
			else
			{
				if (args.length < 1)
				{
					// getSize is only a capacity hint; the loop iterates the party itself, which
					// yields its members as Players.
					final List<CommandTarget> possibleTargets = new ArrayList<CommandTarget>(toKickOutOf.getSize());
					for (final Player member : toKickOutOf)
						possibleTargets.add(new PlayerCommandTarget(member));
					// A party with nothing to iterate gets NO_PLAYERS instead of an empty GUI.
					if (possibleTargets.size() > 0)
					{
						final String title = getExistingCoulorString("GUI.Title.CommandTargetList.players");
						GuiManager.getInstance().openGUI(p, title, possibleTargets, targetChosenHandler);
					}
					else
						sendMessage(cs, MessagePath.NO_PLAYERS.toString());
				}
				else
				{
					// getCommandTarget has already told the sender the name is not online when it
					// returns null.
					final Player toKick = getCommandTarget(cs, args[0]);
					if (toKick == null)
						return;
					// Comparing the target's party with the owner's own keeps the kick limited to
					// this party.
					if (toKickOutOf.equals(MAIN.getParty(toKick)))
						toKickOutOf.kickPlayer(toKick, false);
					else
						sendMessage(
								cs,
								MessagePath.NOT_IN_YOUR_PARTY
										.replace(new Pair.StringPair("%player%", toKick
												.getName())));
				}
			}
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		// Completions exist only for the first argument; zero arguments give an empty list and
		// more than one reports the syntax.
		switch (args.length)
		{
		case 1:
			final Player p = (Player) cs;
			final Party toKickOutOf = MAIN.getParty(p);
			if (toKickOutOf == null)
			{
				sendMessage(cs, MessagePath.NOT_IN_PARTY.toString());
				break;
			}
			if (!toKickOutOf.isOwner(p))
			{
				sendMessage(cs, MessagePath.NOT_PARTY_OWNER.toString());
				break;
			}
			final List<String> completions = new ArrayList<String>(toKickOutOf.getSize());
			Player current;
			for (final Iterator<Player> members = toKickOutOf.iterator(); members.hasNext();)
			{
				current = members.next();
				completions.add(current.getName());
			}
			return completions;
		case 0:
			break;
		default:
			syntaxError(cs);
		}
		return new ArrayList<String>();
	}
}
