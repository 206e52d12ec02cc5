/*
 * Sends a chat message to the sender's whole party, formatted with the sender's name, the party
 * name and the text. Completion offers the owner and member names.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class MessageCommand extends PartyCommand
{
	protected MessageCommand()
	{
	}

	@Override
	protected void execute(final CommandSender cs, final String[] args)
	{
		if (args.length <= 0)
			syntaxError(cs);
		else
		{
			// The cast requires a player sender.
			final Party party = MAIN.getParty((Player) cs);
			if (party != null)
			{
				// All arguments are rejoined with single spaces to form the message text.
				final String message = buildStringFromArray(args, 0, args.length - 1, ' ');
				party.broadcast(MessagePath.PARTY_MESSAGE.replace(false,
						new Pair.StringPair("%player%", cs.getName()),
								new Pair.StringPair("%party%", party.getName()),
								new Pair.StringPair("%value%", message)));
			}
			else
				sendMessage(cs, MessagePath.NOT_IN_PARTY.toString());
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		final List<String> completions = new ArrayList<String>();
		final Party party = MAIN.getParty((Player) cs);
		if (party != null)
		{
			// The owner comes first, then the members; the list is neither sorted nor filtered by
			// what has been typed.
			completions.add(party.getOwner().getName());
			completions.addAll(party.getMemberNames());
		}
		return completions;
	}
}
