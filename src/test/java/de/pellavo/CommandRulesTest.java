/*
 * Checks the refusals and limits of the party commands by sending scripted player and console
 * actions to the shared test server and matching exact printed lines. Each test calls run, which
 * returns only what was printed during that call, then counts or searches for whole message lines.
 * Every setting changed through setConfig is reset after its run, because all tests in the class
 * share one server and its plugin settings. Each test gives its players and parties a name prefix
 * of its own so they never meet.
 */
package de.pellavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The rules of the party commands: refusals, limits, names and paging.
 */
class CommandRulesTest extends ServerTest {

	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
	 * number of matches: "aXbX" split on "X" gives ["a", "b", ""], 3 - 1 = 2, where the default
	 * limit would drop the last piece and give 1. Pattern.quote is needed because the messages
	 * contain brackets and dots.
	 */
	private static int count(String output, String text) {
		return output.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	void commandsNeedTheirNodeAndSometimesAPlayer() {
		// PrA is not op, so the bare /party is refused before any node is granted, and create and
		// help create are still refused with only the party node: three refusals in all, as
		// counted below.
		String refused = run("join PrA", "PrA: /party", "perm PrA imcparty.command.party", "PrA: /party create Pr",
				"PrA: /party help create", "console: /party create Pr");
		assertEquals(3, count(refused, "[PrA] [Inspired/Party] You are not authorized to perform this command!\n"), refused);
		assertTrue(refused.contains("[Console] [Inspired/Party] This command can only be performed by players!\n"), refused);
	}

	@Test
	void onlyTheOwnerManagesTheParty() {
		String[] ownerCommands = {"invite", "kick", "ban", "promote", "publish", "delete"};
		// Two actions for each command, member first and outsider second, so the twelve refusals
		// split six for OwA and six for OwX.
		String[] actions = new String[2 * ownerCommands.length];
		for(int i = 0; i < ownerCommands.length; i++) {
			actions[2 * i] = "OwA: /party " + ownerCommands[i];
			actions[2 * i + 1] = "OwX: /party " + ownerCommands[i];
		}
		// The party is set up in its own run so that none of its output falls into the counts
		// below.
		run("join OwO op", "join OwA op", "join OwX op", "OwO: /party create Ow Club", "OwO: /party invite OwA",
				"OwA: /party join OwO");
		String refused = run(actions);
		assertEquals(6, count(refused, "[OwA] [Inspired/Party] You are not the owner of your party!\n"), refused);
		assertEquals(6, count(refused, "[OwX] [Inspired/Party] You are not member of a party!\n"), refused);
	}

	@Test
	void aPartyIsFullAtItsOwnersSize() {
		// SzO gets only the nodes this test needs plus size.default, so the size limit comes from
		// that node alone.
		List<String> actions = new ArrayList<>();
		actions.add("join SzO");
		for(String node : new String[] {"command.party", "command.create", "command.invite", "size.default"}) {
			actions.add("perm SzO imcparty." + node);
		}
		actions.add("SzO: /party create Sz Club");
		// Six players try to join one after another; the fifth, SzE, still gets in and the sixth,
		// SzF, is turned away.
		for(String member : new String[] {"SzA", "SzB", "SzC", "SzD", "SzE", "SzF"}) {
			actions.add("join " + member + " op");
			actions.add("SzO: /party invite " + member);
			actions.add(member + ": /party join SzO");
		}
		String join = run(actions.toArray(new String[0]));
		assertTold(join, "SzO", "SzE has joined the party.");
		assertTold(join, "SzF", "This party has already reached its maximum size.");
		assertFalse(join.contains("SzF has joined"), join);
	}

	@Test
	void publishingIsLimitedButPrivatisingIsNot() {
		// Five publishes alternate public and private: the first and third publish, the second and
		// fourth privatise, the fifth is refused. The delete ensures the party doesn't stay
		// public.
		String publish = run("join PlO op", "PlO: /party create Pl Club", "PlO: /party publish", "PlO: /party publish",
				"PlO: /party publish", "PlO: /party publish", "PlO: /party publish", "PlO: /party delete");
		assertEquals(2, count(publish, "[PlO] Join it using '/party join PlO'!\n"), publish);
		assertEquals(2, count(publish, "The party is now private again."), publish);
		assertTold(publish, "PlO", "The party has already been published too often!");
	}

	@Test
	void failedJoinsAreReportedAtMostTheSetNumberOfTimes() {
		// FjA tries to join three times without an invitation; each attempt is refused, but the
		// request to the owner is sent only on the first two.
		String join = run("join FjO op", "join FjA op", "FjO: /party create Fj Club", "FjA: /party join FjO",
				"FjA: /party join FjO", "FjA: /party join FjO");
		assertEquals(3, count(join, "[FjA] [Inspired/Party] You aren't invited to this party.\n"), join);
		assertEquals(2, count(join, "[FjA] [Inspired/Party] The party has been asked to invite you.\n"), join);
		// The owner's line is matched exactly as the plugin prints it, spacing included.
		assertEquals(2, count(join, "[FjO] [Inspired/Party] FjA would like to join but is not invited .FjO is able to "
				+ "invite him using '/party invite FjA'.\n"), join);
	}

	@Test
	void joinRefusesUnknownPartiesAndMembersOfAnother() {
		// JrA already owns a party, so the second join is refused as a member of another; "No Such
		// Club" matches neither a party name nor a player.
		String join = run("join JrO op", "join JrA op", "JrO: /party create Jr Club", "JrA: /party create Jr Other",
				"JrA: /party join No Such Club", "JrA: /party join JrO");
		assertTold(join, "JrA", "There is neither a party nor a party member named \"No Such Club\"!",
				"You are already member of party!");
	}

	@Test
	void partyNamesFallBackToTheDefaultAndAvoidDuplicates() {
		// DfO gets the default name; DfP's requested name is taken and gets " 2"; DfQ's 26-letter
		// name is not accepted and falls back to DfQ's default; DfR's name clashes with both
		// earlier ones regardless of case and gets " 3".
		String create = run("join DfO op", "join DfP op", "join DfQ op", "join DfR op", "DfO: /party create",
				"DfP: /party create DfO's Party", "DfQ: /party create abcdefghijklmnopqrstuvwxyz", "DfR: /party create dfo's party");
		assertTold(create, "DfO", "You've successfully created the party \"DfO's Party\"!");
		assertTold(create, "DfP", "You've successfully created the party \"DfO's Party 2\"!");
		assertTold(create, "DfQ", "You've successfully created the party \"DfQ's Party\"!");
		assertTold(create, "DfR", "You've successfully created the party \"dfo's party 3\"!");
	}

	@Test
	void helpPagesHoldTheSetNumberOfCommands() {
		// Page 2 must hold create and join but neither reload, which comes before them, nor
		// denyall, which comes after.
		String help = run("join HpO op", "HpO: /party help 2");
		assertTrue(help.contains("[HpO] /party create <party name>\n") && help.contains("[HpO] /party join"), help);
		assertFalse(help.contains("/party reload") || help.contains("/party denyall"), help);
	}

	@Test
	void helpWithoutPageLimitListsEveryCommandOnOnePage() {
		// Zero removes the page limit; the setting goes back to 3 before the assertions so a
		// failed assertion cannot leave it changed.
		setConfig("Settings.commandsPerHelpPage", 0);
		String help = run("join Hop op", "Hop: /party help");
		setConfig("Settings.commandsPerHelpPage", 3);
		assertFalse(help.contains("Exception"), help);
		// The first, a middle and the last command syntax must all appear on the one page.
		for(String syntax : new String[] {"/party <sub command ...>", "/party create <party name>", "/party setupsign"}) {
			assertTrue(help.contains("[Hop] " + syntax), help);
		}
	}

	@Test
	void anOwnerLeavingDeletesThePartyWhenSetSo() {
		// With the setting on, the owner leaving deletes the party, so DoA is told so and then has
		// no party to leave.
		setConfig("Settings.deleteOnOwnerLeave", true);
		String leave = run("join DoO op", "join DoA op", "DoO: /party create Do Club", "DoO: /party invite DoA",
				"DoA: /party join DoO", "DoO: /party leave", "DoA: /party leave");
		setConfig("Settings.deleteOnOwnerLeave", false);
		assertTold(leave, "DoA", "The party has been deleted.", "You are not member of a party!");
	}

	@Test
	void partyCommandsMatchTheRegistration() {
		// Under the shipped registration, /mv tp world is also run by the member PmA while /fly
		// stays with the owner; the server answers each command with Unknown command, which shows
		// who ran it.
		String matched = run("join PmO op", "join PmA op", "PmO: /party create Pm Club", "PmO: /party invite PmA",
				"PmA: /party join PmO", "PmO: /mv tp world", "PmO: /fly");
		assertTrue(matched.contains("[PmA] Unknown command: mv tp world\n") && !matched.contains("[PmA] Unknown command: fly"),
				matched);
		// allowOnlyUnregistered inverts the match: now /fly is shared and /mv is not.
		setConfig("PartyCommands.allowOnlyUnregistered", true);
		String inverted = run("PmO: /mv tp world", "PmO: /fly");
		setConfig("PartyCommands.allowOnlyUnregistered", false);
		assertTrue(inverted.contains("[PmA] Unknown command: fly\n") && !inverted.contains("[PmA] Unknown command: mv"),
				inverted);
		// A "*" entry matches any command; null removes the key so the shipped list applies again.
		setConfig("PartyCommands.registration", PluginBase.asList("*"));
		String everything = run("PmO: /anything at all");
		setConfig("PartyCommands.registration", null);
		assertTrue(everything.contains("[PmA] Unknown command: anything at all\n"), everything);
	}

	@Test
	void theCustomFlagNeedsItsNode() {
		// CfO has no op and no node for the flag, so "-party" is ignored: the command stays the
		// owner's alone and keeps the flag in its text.
		String flagged = run("join CfO", "join CfA op", "perm CfO imcparty.command.party", "perm CfO imcparty.command.create",
				"perm CfO imcparty.command.invite", "CfO: /party create Cf Club", "CfO: /party invite CfA",
				"CfA: /party join CfO", "CfO: /fly -party");
		assertFalse(flagged.contains("[CfA] Unknown command"), flagged);
		assertTrue(flagged.contains("[CfO] Unknown command: fly -party\n"), flagged);
	}

	@Test
	void textBetweenMixMarksIsColouredPeriodicallyOrRandomly() {
		// With the colours a and b, the text between the &x marks is coloured letter by letter and
		// the marks themselves are not printed.
		edit("config.yml", "ColourMix.colours", PluginBase.asList("a", "b"));
		edit("config.yml", "prefix", "&xIn sp&x:");
		setConfig("ColourMix.periodical", true);
		// runWithColours keeps the & codes that run strips.
		String periodic = runWithColours("join CmO op", "CmO: /party");
		setConfig("ColourMix.periodical", false);
		String random = runWithColours("CmO: /party");
		edit("config.yml", "ColourMix.colours", null);
		edit("config.yml", "prefix", null);
		setConfig("ColourMix.periodical", null);
		// Periodic colouring alternates a, b, a, b over I, n, s, p; the space takes no colour and
		// does not break the alternation.
		assertTrue(periodic.contains("[CmO] &aI&bn &as&bp: "), periodic);
		// Random colouring may give each letter either colour; (?s) lets .* run over the line
		// breaks that follow.
		assertTrue(random.matches("(?s)\\[CmO\\] &[ab]I&[ab]n &[ab]s&[ab]p: .*"), random);
	}
}
