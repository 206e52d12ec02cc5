/*
 * Lets a player join a party, either by picking from a GUI of the parties they may join or by
 * naming one directly. With no arguments, it collects each party where the player is invited, or
 * that is public and does not ban them, sorts the list and opens a GUI. A click in that GUI runs
 * execute again with the chosen party's argument. With arguments, the words name a party or one of
 * its members. The join is then refused if the player is already in a party, has no invitation to
 * a private party, is banned, or the party is full.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.guis.GuiManager;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class JoinCommand extends PartyCommand
{
	/**
	 * Counts, per player UUID, how many failed-join reports this command has broadcast; the shown
	 * code only ever increments it.
	 */
	private final Map<UUID, Integer> failedJoinReports;
	/**
	 * The handler is an inner class bound to this command, so a GUI click runs this instance's
	 * execute.
	 */
	private final TargetChosenHandler partyChosenHandler;

	protected JoinCommand()
	{
		failedJoinReports = new HashMap<UUID, Integer>();
		partyChosenHandler = new TargetChosenHandler();
	}

	@Override
	protected void execute(final CommandSender cs, final String[] args)
	{
		// The cast throws ClassCastException for a console sender, so execute expects a Player.
		final Player joining = (Player) cs;
		if (args.length == 0)
		{
			final List<Party> joinable = new LinkedList<Party>();
			Party par;
			for (final Iterator<Party> parties = MAIN.iterator(); parties.hasNext();)
			{
				par = parties.next();
				// An invitation counts even for a private party or a banned player; the ban is
				// only checked against public parties.
				if (par.isInvited(joining) || (par.isPublic() && !par.isBanned(joining)))
					joinable.add(par);
			}
			if (joinable.size() > 0)
			{
				// Sorting uses Party's natural ordering, so Party must be Comparable.
				Collections.sort(joinable);
				final String title = getExistingCoulorString("GUI.Title.CommandTargetList.parties");
				GuiManager.getInstance().openGUI(joining, title, new ArrayList<CommandTarget>(joinable),
						partyChosenHandler);
			}
			else
				sendMessage(joining, MessagePath.NO_PARTIES.toString());
		}
		else
		{
			// Rejoins the arguments from the first to the last index with spaces, so
			// {"My","Party"} becomes "My Party".
			final String source = buildStringFromArray(args, 0, args.length - 1, ' ');
			// Accepts either a party name or the name of one of its members.
			final Party party = MAIN.getPartyByNameOrMember(source);
			if (party == null)
			{
				sendMessage(cs,
						MessagePath.PARTY_NOT_FOUND
								.replace(new Pair.StringPair("%value%", source)));
				return;
			}
			if (MAIN.getParty(joining) != null)
				sendMessage(cs, MessagePath.ALREADY_IN_PARTY.toString());
			else
			{
				final Pair.StringPair replaceSender = new Pair.StringPair("%player%", joining.getName());
				// Invited players pass this check whatever the party's visibility; a banned player
				// then stops at the next branch even when invited.
				if (!party.isInvited(joining) && !party.isPublic())
				{
					sendMessage(cs, MessagePath.NO_INVITATION.toString());
					final UUID joiningId = joining.getUniqueId();
					final int maxReportedFails = CONFIG.getInt("Settings.maxFailedJoinsReports");
					// With maxFailedJoinsReports 3, counts 0, 1 and 2 pass, so the first three
					// uninvited attempts broadcast a report and the fourth stays silent; a
					// negative setting removes the cap.
					final int reportedFails = failedJoinReports.containsKey(joiningId) ? failedJoinReports.get(joiningId) : 0;
					if (reportedFails < maxReportedFails || maxReportedFails < 0)
					{
						sendMessage(cs, MessagePath.FAILED_JOIN_REPORT_SENT.toString());
						party.broadcast(MessagePath.FAILED_JOIN_REPORT.replace(replaceSender,
								new Pair.StringPair("%owner%", party.getOwner().getName())));
						failedJoinReports.put(joiningId, reportedFails + 1);
					}
				}
				else if (party.isBanned(joining))
					sendMessage(cs, MessagePath.JOIN_REFUSED_BECAUSE_BANNED.toString());
				else
				{
					// A party is full once getSize equals maxSize, e.g. 5 of 5 is refused.
					if (party.getSize() < party.maxSize())
					{
						party.addPlayer(joining);
						party.broadcast(MessagePath.JOIN.replace(replaceSender));
					}
					else
						sendMessage(cs, MessagePath.OVERSIZED.toString());
				}
			}
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		final List<String> completions = new ArrayList<String>();
		final Player p = (Player) cs;
		Party par;
		// An empty first argument lists joinable party names. Otherwise member and owner names are
		// completed by the prefix being typed, the last argument.
		if (args[0].isEmpty())
			for (final Iterator<Party> current = MAIN.iterator(); current.hasNext();)
			{
				par = current.next();
				// Uses the same eligibility filter as execute.
				if (par.isInvited(p) || (par.isPublic() && !par.isBanned(p)))
					completions.add(par.getName());
			}
		else
			for (final Iterator<Party> current = MAIN.iterator(); current.hasNext();)
			{
				par = current.next();
				Set<String> possibleCompletions = par.getMemberNames();
				// Adding the owner lets an owner's name prefix complete too.
				possibleCompletions.add(par.getOwner().getName());
				for (final Iterator<String> names = possibleCompletions.iterator(); names.hasNext();)
				{
					final String possibleCompletion = names.next();
					// Matching uses String.startsWith, so it is case-sensitive.
					if (possibleCompletion.startsWith(args[args.length - 1]))
						completions.add(possibleCompletion);
				}
			}
		Collections.sort(completions);
		return completions;
	}
}
