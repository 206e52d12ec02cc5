/*
 * Lets a player leave their current party; it rejects any argument and reports when the player has
 * no party.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class LeaveCommand extends PartyCommand
{
	protected LeaveCommand()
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
			final Party toLeave = MAIN.getParty(p);
			if (toLeave != null)
				toLeave.kickPlayer(p, true);
			else
				sendMessage(cs, MessagePath.NOT_IN_PARTY.toString());
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		final List<String> completions = new ArrayList<String>();
		// Completion offers nothing and only flags a second argument, so typing the first is not
		// reported.
		if (args.length > 1)
			syntaxError(cs);
		return completions;
	}
}
