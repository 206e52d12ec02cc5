/*
 * Picks a random party the player could join right now and dispatches the main command with the
 * join subcommand, so JoinCommand does the checks and messages.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class RandomJoinCommand extends PartyCommand
{
	private static final CommandType DELEGATE_TO = CommandType.JOIN;

	private static final String SPACE_STRING = String.valueOf(' ');

	protected RandomJoinCommand()
	{
	}

	@Override
	protected void execute(final CommandSender cs, final String[] args)
	{
		if (args.length > 0)
			syntaxError(cs);
		else
		{
			final Player p = (Player) cs;
			final List<String> possibleParties = new LinkedList<String>();
			Party par;
			for (final Iterator<Party> parties = MAIN.iterator(); parties.hasNext();)
			{
				par = parties.next();
				// Uses the same eligibility as JoinCommand plus free space, so the chosen party
				// was not full when checked.
				if ((par.isInvited(p) || (par.isPublic() && !par.isBanned(p))) && par.getSize() < par.maxSize())
					possibleParties.add(par.getName());
			}
			final int size = possibleParties.size();
			// The dispatched line is the main indicator, the join indicator and the party name,
			// separated by spaces; nextInt(size) gives an index from 0 to size-1.
			if (size > 0)
				Bukkit.dispatchCommand(cs, new StringBuilder(CommandType.MAIN.getCommandIndicator())
						.append(SPACE_STRING).append(DELEGATE_TO.getCommandIndicator()).append(SPACE_STRING)
						.append(possibleParties.get(RANDOM_GENERATOR.nextInt(size))).toString());
			else
				sendMessage(cs, MessagePath.NO_PARTIES.toString());
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		// The command takes no arguments, so completion only reports the syntax.
		syntaxError(cs);
		return new ArrayList<String>();
	}
}
