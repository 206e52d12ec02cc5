/*
 * Toggles whether the sender's party is public, for the owner only, and announces the change
 * either to the whole server or to the party.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class PublishCommand extends PartyCommand
{
	protected PublishCommand()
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
			final Party toPublish = MAIN.getParty(p);
			if (toPublish == null)
				sendMessage(cs, MessagePath.NOT_IN_PARTY.toString());
			else if (!toPublish.isOwner(p))
				sendMessage(cs, MessagePath.NOT_PARTY_OWNER.toString());
			else
			{
				final boolean newPublicationState = !toPublish.isPublic();
				final int maxPublications = CONFIG.getInt("Settings.maxPublications");
				// Only going public is limited: with maxPublications 2 and a count of 2, the
				// request is refused, while going private always works; a negative max disables
				// the limit.
				if (toPublish.getPublicationCount() >= maxPublications && maxPublications >= 0 && newPublicationState)
					sendMessage(cs, MessagePath.PUBLISHED_TOO_OFTEN.toString());
				else
				{
					toPublish.publish(newPublicationState);
					// With server broadcast enabled, going public messages every online player
					// instead of the party; going private only ever tells the party.
					if (CONFIG.getBoolean("Settings.broadcastOnPartyPublish") && newPublicationState)
					{
						final String broadcast = MessagePath.SET_PUBLIC_BROADCAST.replace(
								new Pair.StringPair("%owner%", cs.getName()),
								new Pair.StringPair("%party%", toPublish.getName()));
						for (final Player online : Bukkit.getOnlinePlayers())
							sendMessage(online, broadcast);
					}
					else
					toPublish.broadcast((newPublicationState ? MessagePath.SET_PUBLIC : MessagePath.SET_PRIVATE).toString());
				}
			}
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		// The command takes no arguments, so any completion request reports the syntax.
		syntaxError(cs);
		return new ArrayList<String>();
	}
}
