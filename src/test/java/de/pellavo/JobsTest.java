/*
 * Runs each job of the plugin end to end, with players, the console and blocks acting on the
 * shared test server, then checks what was printed, the files in the data folder or the menus
 * shown. Setup and the action under test often go in separate run calls so that each returned text
 * covers only its own step. Menus are driven by showing them and clicking the slot that slotOf
 * finds for an item name. Settings and files changed by a test are reset at its end because every
 * test in the class shares the server.
 */
package de.pellavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the plugin, each driven as players on a server drive it. Every test has its
 * own players, named after the job, and leaves no party public.
 */
class JobsTest extends ServerTest {

	@Test
	void startWritesEveryDefaultAndKeepsTheOwnersTexts() {
		// Both files are read as the first start left them on disk.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File(dataFolder, "messages.yml"));
		// getKeys(true) yields every nested path of the defaults, so each leaf and section must be
		// present in config.yml.
		for(String path : ((MemorySection) PluginBase.CONFIG.getDefaults()).getKeys(true)) {
			assertNotNull(config.get(path), path);
		}
		// getKeys(true) also returns section paths, so only string values are counted: one for
		// each MessagePath constant.
		assertEquals(MessagePath.values().length, messages.getKeys(true).stream().filter(messages::isString).count());
		// startServer writes OWNERS_TEXT before the first start, so the defaults must not
		// overwrite it.
		assertEquals(OWNERS_TEXT, messages.getString("Error.illegalNumberFormat"));
		// A non-numeric coordinate uses the owner's text with %value% replaced by 'x'.
		assertTold(run("join StO op", "StO: /party setupsign 1 x 3"), "StO", "'x' is no number, says the owner");
		assertTrue(run("console: /party").contains("[Console] [Inspired/Party] InspiredMC-Party by pellavo\n"));
	}

	@Test
	void pluginInfoNamesThePluginAndItsAuthors() {
		assertTold(run("join PiO op", "PiO: /party"), "PiO", "InspiredMC-Party by pellavo");
	}

	@Test
	void helpShowsTheCommandsTheSenderMayRun() {
		// HlA has only the party, help and join nodes, so help lists join, with its description on
		// the next line, but not create.
		String help = run("join HlA", "perm HlA imcparty.command.party", "perm HlA imcparty.command.help",
				"perm HlA imcparty.command.join", "HlA: /party help");
		assertTrue(help.contains("[HlA] /party join <party name ... | member>\n[HlA] --> Join a party!\n"), help);
		assertFalse(help.contains("/party create"), help);
		// Help for a single command shows only that command's syntax.
		String join = run("HlA: /party help join");
		assertTrue(join.contains("[HlA] /party join <party name ... | member>\n") && !join.contains("/party help"), join);
		// An unknown subcommand is answered with the help syntax.
		assertTrue(run("HlA: /party nosuch").contains("[HlA] /party help [command | page number]\n"));
		// The commands HlA may run fit on one page, so page 2 is out of range.
		assertTold(run("HlA: /party help 2"), "HlA", "The specified page number is invalid, it has to be > 0 and <= 1!");
	}

	@Test
	void reloadReadsTheFilesAgain() {
		// The sign at 20 64 20 is registered with "warp before" and member RlA, so a later use
		// shows which command was read.
		run("join RlO op", "join RlA op", "sign 20 64 20", "RlO: /party create Rl Club", "RlO: /party invite RlA",
				"RlA: /party join RlO", "RlO: /party setupsign 20 64 20 warp before");
		// The original text is kept so it can be restored after the reload.
		String deleted = YamlConfiguration.loadConfiguration(new File(dataFolder, "messages.yml")).getString("Info.delete");
		YamlConfiguration signs = YamlConfiguration.loadConfiguration(new File(dataFolder, "signs.yml"));
		// The keys of signs.yml are not known to the test, so the sign is found by its x.
		for(String sign : signs.getKeys(false)) {
			if(signs.getInt(sign + ".x") == 20) {
				edit("signs.yml", sign + ".command", "warp after");
			}
		}
		edit("config.yml", "prefix", "<P>");
		edit("messages.yml", "Info.delete", "Gone for good.");
		// After the reload, the sign runs the edited command, the new prefix is printed and the
		// delete message uses the edited text.
		String reload = run("console: /party reload", "use RlO 20 64 20", "RlO: /party delete");
		// Both files are restored before setConfig reloads, so one reload brings back both.
		edit("messages.yml", "Info.delete", deleted);
		setConfig("prefix", null);
		assertTrue(reload.contains("[Console] <P> All configuration files have been successfully reloaded.\n"), reload);
		assertTrue(reload.contains("[RlA] Unknown command: warp after\n"), reload);
		assertTrue(reload.contains("[RlA] <P> Gone for good.\n"), reload);
	}

	@Test
	void createGivesTheSenderAPartyOnce() {
		// The second create is refused because CrO already belongs to the party just made.
		String create = run("join CrO op", "CrO: /party create Fun Club", "CrO: /party create Another");
		assertTold(create, "CrO", "You've successfully created the party \"Fun Club\"!", "You are already member of party!");
	}

	@Test
	void inviteInvitesEachNamedPlayerAndWithdrawsLater() {
		// One invite names InA twice, the owner himself and InC, who owns a party; each name gets
		// its own answer.
		String invite = run("join InO op", "join InA op", "join InB op", "join InC op", "InC: /party create InC Club",
				"InO: /party create In Club", "InO: /party invite InA InB InO InA InC");
		assertTold(invite, "InO", "InA has been invited to the party!", "InB has been invited to the party!",
				"Please choose another command target.",
				"The player InA has already received an invitation to your party!",
				"The player InC is already member of a party!");
		assertTold(invite, "InA", "You have been invited to InO's party In Club.");
		// InE is invited, then creates a party and quits, leaving the invitation to InE pending.
		run("join InE op", "InO: /party invite InE", "InE: /party create InE Own", "quit InE");
		// After the wait, both pending invitations are withdrawn: InA is told per party, InO per
		// player.
		String withdrawn = run("wait 600");
		assertTold(withdrawn, "InA", "The invitation to party In Club has been withdrawn.");
		assertTold(withdrawn, "InO", "The invitation to player InE has been withdrawn.");
		// A bare invite opens a menu of players to invite; clicking InD's head invites InD.
		String shown = run("join InD op", "InO: /party invite", "show InO");
		assertTold(run("click InO " + slotOf(shown, "InD")), "InD", "You have been invited to InO's party In Club.");
	}

	@Test
	void joinByNameMemberOrMenu() {
		// JnA joins by the party name in lower case, JnB by naming the member JnA.
		String join = run("join JnO op", "join JnA op", "join JnB op", "join JnC op", "JnO: /party create Jn Club",
				"JnO: /party invite JnA JnB", "JnA: /party join jn club", "JnB: /party join JnA");
		assertTold(join, "JnO", "JnA has joined the party.", "JnB has joined the party.");
		// A bare join opens a menu of the parties JnC may join; clicking one joins it.
		String shown = run("join JnP op", "JnP: /party create Jn Other", "JnP: /party invite JnC", "JnC: /party join",
				"show JnC");
		assertTold(run("click JnC " + slotOf(shown, "Jn Other")), "JnP", "JnC has joined the party.");
	}

	@Test
	void denyAllDeniesEveryInvitation() {
		// DnA is invited to two parties; denyall answers both and tells each owner.
		String deny = run("join DnA op", "join DnO op", "join DnP op", "DnO: /party create Dn One",
				"DnP: /party create Dn Two", "DnO: /party invite DnA", "DnP: /party invite DnA", "DnA: /party denyall");
		assertTold(deny, "DnA", "You've denied the invitation to party \"Dn One\".",
				"You've denied the invitation to party \"Dn Two\".");
		assertTold(deny, "DnO", "DnA has denied the invitation.");
		assertTold(deny, "DnP", "DnA has denied the invitation.");
		// With nothing left, a second denyall finds no invitations.
		assertTold(run("DnA: /party denyall"), "DnA", "At the moment, you do not have any party invitations.");
	}

	@Test
	void leaveHandsThePartyOnOrDeletesIt() {
		// LvA leaves as a member; then the owner leaves and LvB, the last one left, becomes owner.
		String leave = run("join LvO op", "join LvA op", "join LvB op", "LvO: /party create Lv Club",
				"LvO: /party invite LvA LvB", "LvA: /party join LvO", "LvB: /party join LvO", "LvA: /party leave",
				"LvO: /party leave");
		assertTold(leave, "LvA", "You've left the party.");
		assertTold(leave, "LvB", "LvA has left the party.", "LvB is now the party owner.", "LvO has left the party.");
		// LvB is alone, so leaving deletes the party and info then finds none.
		assertTold(run("LvB: /party leave", "LvB: /party info"), "LvB", "The party has been deleted.",
				"You are not member of a party!");
		// LvN is not op and has size.default; as the first to join it is handed the party.
		List<String> actions = new ArrayList<>(Arrays.asList("join LvN", "perm LvN imcparty.size.default",
				"perm LvN imcparty.command.party", "perm LvN imcparty.command.join", "LvO: /party create Lv Five"));
		for(String member : new String[] {"LvN", "LvC", "LvD", "LvE", "LvF", "LvG"}) {
			actions.addAll(Arrays.asList("join " + member + (member.equals("LvN") ? "" : " op"),
					"LvO: /party invite " + member, member + ": /party join LvO"));
		}
		actions.add("LvO: /party leave");
		String handed = run(actions.toArray(new String[0]));
		assertTold(handed, "LvG", "LvN is now the party owner.", "LvO has left the party.");
		// Six players remain after LvO leaves, as many as a size.default owner holds in
		// CommandRulesTest, so nobody is sent away for lack of permissions.
		assertFalse(handed.contains("insufficient"), handed);
	}

	@Test
	void kickRemovesAMemberByNameOrMenu() {
		String kick = run("join KkO op", "join KkA op", "join KkB op", "KkO: /party create Kk Club",
				"KkO: /party invite KkA KkB", "KkA: /party join KkO", "KkB: /party join KkO", "KkO: /party kick KkA");
		assertTold(kick, "KkA", "You have been kicked out of the party.");
		assertTold(kick, "KkB", "KkA has been kicked out of the party.");
		// A bare kick opens a menu of members; clicking KkB kicks it, so its own leave then fails.
		String shown = run("KkO: /party kick", "show KkO");
		assertTold(run("click KkO " + slotOf(shown, "KkB"), "KkB: /party leave"), "KkB",
				"You have been kicked out of the party.", "You are not member of a party!");
	}

	@Test
	void banKeepsPlayersOutUntilUnbannedOrInvited() {
		// BnA is a member and is kicked by the ban, BnB is only invited and loses the invitation,
		// and BnC stays.
		String ban = run("join BnO op", "join BnA op", "join BnB op", "join BnC op", "BnO: /party create Bn Club",
				"BnO: /party invite BnA BnB BnC", "BnA: /party join BnO", "BnC: /party join BnO", "BnO: /party ban BnA",
				"BnO: /party ban BnB");
		assertTold(ban, "BnA", "You have been kicked out of the party.");
		assertTold(ban, "BnB", "The invitation to party Bn Club has been withdrawn.");
		assertTold(ban, "BnO", "BnA has been banned from the party.", "BnB has been banned from the party.");
		// The ban menu lists members plainly and banned players with the flag.
		String shown = run("BnO: /party ban", "show BnO");
		assertTrue(shown.contains(": 1 BnC\n") && shown.contains(": 1 BnA | currently banned\n")
				&& shown.contains(": 1 BnB | currently banned\n"), shown);
		// The menu is closed first; publishing would let anyone join, yet BnA is still refused.
		assertTold(run("close BnO", "BnO: /party publish", "BnA: /party join BnO"), "BnA", "You are banned from this party!");
		// Banning the banned BnB again lifts the ban, and inviting BnA lifts its ban too; the
		// delete ends the public party.
		String lift = run("BnO: /party ban BnB", "BnO: /party invite BnA", "BnA: /party join BnO", "BnO: /party delete");
		assertTold(lift, "BnO", "BnB is no longer banned from the party.", "BnA is no longer banned from the party.",
				"BnA has joined the party.");
	}

	@Test
	void deleteTellsTheMembersAndClosesTheirMenus() {
		// DlA has the party menu open when the party is deleted, so it is told and the menu
		// closes, shown by the plain "Inventory" title.
		String delete = run("join DlO op", "join DlA op", "DlO: /party create Dl Club", "DlO: /party invite DlA",
				"DlA: /party join DlO", "DlA: /party info", "DlO: /party delete", "show DlA", "DlA: /party leave");
		assertTold(delete, "DlA", "The party has been deleted.", "This GUI is no longer availabe.",
				"You are not member of a party!");
		assertTrue(delete.contains("Inventory [DlA]: Inventory\n"), delete);
	}

	@Test
	void partyChatReachesThePartyOnly() {
		// ChA chats through /party msg and ChO through the @p prefix, each shown to both members
		// under the party name.
		String chat = run("join ChO op", "join ChA op", "join ChX op", "ChO: /party create Ch Club",
				"ChO: /party invite ChA", "ChA: /party join ChO", "ChA: /party msg hello team", "ChO: @p secret words", "wait 1");
		for(String member : new String[] {"ChO", "ChA"}) {
			assertTrue(chat.contains("[" + member + "] <Ch Club | ChA> hello team\n"), chat);
			assertTrue(chat.contains("[" + member + "] <Ch Club | ChO> secret words\n"), chat);
		}
		// ChX is outside the party and sees nothing.
		assertFalse(chat.contains("[ChX]"), chat);
		// Without a party, the @p line is passed on as plain chat and ChO sees it under ChX's
		// name.
		assertTrue(run("ChX: @p not a party").contains("[ChO] <ChX> @p not a party\n"));
	}

	@Test
	void publishAnnouncesToEveryoneAndPrivatisesAgain() {
		// The announcement reaches non-member PbX, with a space after "public!".
		String publish = run("join PbO op", "join PbA op", "join PbX op", "PbO: /party create Pb Club",
				"PbO: /party invite PbA", "PbA: /party join PbO", "PbO: /party publish");
		assertTrue(publish.contains("[PbX] [Inspired/Party] PbO's Party \"Pb Club\" is now public! \n"
				+ "[PbX] Join it using '/party join PbO'!\n"), publish);
		// The second publish makes the party private; PbX is not told, and the delete leaves
		// nothing public.
		String privatise = run("PbO: /party publish", "PbO: /party delete");
		assertTold(privatise, "PbA", "The party is now private again.");
		assertFalse(privatise.contains("[PbX]"), privatise);
	}

	@Test
	void randomJoinJoinsAPartyWithRoom() {
		// RjF has no size node; RjA is invited to both parties, and randomjoin puts it in Rj Room.
		String random = run("join RjA op", "join RjF", "join RjO op", "perm RjF imcparty.command.party",
				"perm RjF imcparty.command.create", "perm RjF imcparty.command.invite", "RjF: /party create Rj Full",
				"RjF: /party invite RjA", "RjO: /party create Rj Room", "RjO: /party invite RjA", "RjA: /party randomjoin");
		assertTold(random, "RjO", "RjA has joined the party.");
		// RjB has no invitation, so randomjoin finds nothing.
		assertTold(run("join RjB op", "RjB: /party randomjoin"), "RjB", "At the moment, there are no parties you could join.");
	}

	@Test
	void promoteMakesAMemberOwnerWithinTheNewOwnersSize() {
		List<String> actions = new ArrayList<>();
		actions.add("join PmA");
		// The size node takes no "command." part: "join" becomes imcparty.command.join,
		// "size.default" becomes imcparty.size.default.
		for(String node : new String[] {"party", "join", "promote", "size.default"}) {
			actions.add("perm PmA imcparty." + (node.startsWith("size") ? "" : "command.") + node);
		}
		actions.add("join PmO op");
		actions.add("PmO: /party create Pm Club");
		for(String member : new String[] {"PmA", "PmB", "PmC", "PmD", "PmE", "PmF"}) {
			actions.add("join " + member + (member.equals("PmA") ? "" : " op"));
			actions.add("PmO: /party invite " + member);
			actions.add(member + ": /party join PmO");
		}
		// The party has seven players, more than PmA's size node allows, so the last to join, PmF,
		// must leave.
		actions.add("PmO: /party promote PmA");
		String promote = run(actions.toArray(new String[0]));
		assertTold(promote, "PmO", "PmA is now the party owner.",
				"The player(s) PmF has/have to leave the party due to PmA's insufficient permissions.");
		assertTold(run("PmF: /party leave"), "PmF", "You are not member of a party!");
		// PmA, now owner, opens the promote menu and clicks PmO to hand the party back.
		String shown = run("PmA: /party promote", "show PmA");
		assertTold(run("click PmA " + slotOf(shown, "PmO")), "PmA", "PmO is now the party owner.");
	}

	@Test
	void partyListOpensMenusThatJoinAndGoBack() {
		// LsV is invited to both parties, so both are listed.
		String shown = run("join LsO op", "join LsP op", "join LsV op", "LsO: /party create Ls One",
				"LsP: /party create Ls Two", "LsO: /party invite LsV", "LsP: /party invite LsV", "LsV: /party list",
				"show LsV");
		assertTrue(shown.contains("Inventory [LsV]: Suggested parties\n") && shown.contains(": 1 Page 1 / 1\n"), shown);
		// slot 45 of an 18-slot menu is the first of the player's hotbar, below the menu
		assertTrue(run("click LsV 45", "show LsV").contains("Inventory [LsV]: Suggested parties\n"));
		// Clicking a party opens its menu, titled with the party name, and slot 26 leads back to
		// the list.
		String menu = run("click LsV " + slotOf(shown, "Ls One"), "show LsV", "click LsV 26", "show LsV");
		assertTrue(menu.contains("Inventory [LsV]: Ls One\n") && menu.contains("Inventory [LsV]: Suggested parties\n"), menu);
		// In a party menu, slot 15 joins that party.
		assertTold(run("click LsV " + slotOf(shown, "Ls Two"), "click LsV 15"), "LsP", "LsV has joined the party.");
	}

	@Test
	void partyMenuShowsOwnerMembersAndState() {
		// The info menu shows the name and owner in slot 4, the private state in 11 and the member
		// count with names in 22.
		String shown = run("join MnO op", "join MnA op", "MnO: /party create Mn Club", "MnO: /party invite MnA",
				"MnA: /party join MnO", "MnO: /party info", "show MnO");
		assertTrue(shown.contains("Inventory [MnO]: Mn Club\n  4: 1 Mn Club | by MnO\n"), shown);
		assertTrue(shown.contains("  11: 1 This party is private. | Only invited players are allowed to join.\n"), shown);
		assertTrue(shown.contains("  22: 1 1 / 50 | MnA\n"), shown);
	}

	@Test
	void partySignsMakeThePartyRunCommands() {
		List<String> clicked = new ArrayList<>();
		// Records each player's interact event, so a sign without a command can be seen to make
		// every member use it.
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void recordClick(PlayerInteractEvent e) {
				clicked.add(e.getPlayer().getName());
			}
		}, PluginBase.getPlugin());
		// Signs stand at x 10 to 13 but not at 14: a command, a command with ownerAlsoExecutes set
		// twice, no command, and a missing block.
		String setup = run("join SgO op", "join SgA op", "join SgB op", "SgO: /party create Sg Club",
				"SgO: /party invite SgA SgB", "SgA: /party join SgO", "SgB: /party join SgO", "sign 10 64 10",
				"sign 11 64 10", "sign 12 64 10", "sign 13 64 10", "SgO: /party setupsign 10 64 10 warp spawn",
				"SgO: /party setupsign 11 64 10 true fly now", "SgO: /party setupsign 12 64 10 true warp home",
				"SgO: /party setupsign 13 64 10", "SgO: /party setupsign 14 64 10 warp x");
		assertTold(setup, "SgO", "The sign at location 10/64/10 has been successfully registered.",
				"The block at this location  14/64/10 is no sign!");
		// signs.yml keys are not known to the test, so entries are indexed by x.
		YamlConfiguration signs = YamlConfiguration.loadConfiguration(new File(dataFolder, "signs.yml"));
		Map<Integer, ConfigurationSection> byX = new HashMap<>();
		for(String key : signs.getKeys(false)) {
			byX.put(signs.getConfigurationSection(key).getInt("x"), signs.getConfigurationSection(key));
		}
		assertEquals("warp spawn", byX.get(10).getString("command"));
		assertTrue(byX.get(11).getBoolean("ownerAlsoExecutes") && !byX.get(13).isString("command") && !byX.containsKey(14));
		// Without ownerAlsoExecutes, the owner's use runs the command for SgA and SgB only, and
		// SgA's own use runs nothing: two lines in all.
		String members = run("use SgO 10 64 10", "use SgA 10 64 10");
		assertEquals(2, members.split("Unknown command: warp spawn").length - 1, members);
		assertTrue(members.contains("[SgA] Unknown command: warp spawn") && members.contains("[SgB] Unknown"), members);
		// With ownerAlsoExecutes, all three players run it.
		assertEquals(3, run("use SgO 11 64 10").split("Unknown command: fly now").length - 1);
		String home = run("use SgO 12 64 10");
		assertEquals(3, home.split("Unknown command: warp home").length - 1, home);
		assertTold(home, "SgO", "The whole party performs the command '/warp home'.");
		// Earlier sign uses were recorded too, so the list is cleared.
		clicked.clear();
		run("use SgO 13 64 10");
		// The sign without a command makes all three players use it: the owner's own click plus
		// SgA and SgB.
		assertEquals(3, clicked.size());
		assertTrue(clicked.contains("SgA") && clicked.contains("SgB"), clicked.toString());
	}

	@Test
	void partyCommandsAreRunByEveryMember() {
		// A registered command run by the owner is run by every member, the owner included.
		String command = run("join PcO op", "join PcA op", "join PcB op", "PcO: /party create Pc Club",
				"PcO: /party invite PcA PcB", "PcA: /party join PcO", "PcB: /party join PcO", "PcO: /warp spawn");
		assertTold(command, "PcO", "The whole party performs the command '/warp spawn'.");
		for(String player : new String[] {"PcO", "PcA", "PcB"}) {
			assertTrue(command.contains("[" + player + "] Unknown command: warp spawn\n"), command);
		}
		// The -party flag is removed before the command runs for everyone.
		String custom = run("PcO: /fly high -party");
		assertTrue(custom.contains("[PcA] Unknown command: fly high\n") && custom.contains("[PcO] Unknown command: fly high\n"),
				custom);
	}

	@Test
	void tabOffersSubCommandsAndTheirNames() {
		// Completions are checked for the subcommands, the "in" prefix, kick targets, an invited
		// player's join and help.
		String tab = run("join TbO op", "join TbA op", "join TbX op", "TbO: /party create Tb Club",
				"TbO: /party invite TbA", "TbA: /party join TbO", "TbO: /party invite TbX", "tab TbO: /party ",
				"tab TbO: /party in", "tab TbO: /party kick ", "tab TbX: /party join ", "tab TbO: /party help ");
		assertTrue(tab.contains("Tab [TbO]: help, reload, create, invite, join, denyall, leave, kick, ban, delete, msg, "
				+ "publish, randomjoin, promote, list, info, setupsign\n"), tab);
		// "in" narrows to invite and info, and kick offers members other than the owner.
		assertTrue(tab.contains("Tab [TbO]: invite, info\n") && tab.contains("Tab [TbO]: TbA\n"), tab);
		assertTrue(tab.contains("Tab [TbX]: Tb Club\n"), tab);
		// Help offers the subcommands followed by six page numbers.
		assertTrue(tab.contains("info, setupsign, 1, 2, 3, 4, 5, 6\n"), tab);
		// delete takes no argument, so an extra word gets an empty list.
		assertTrue(run("tab TbO: /party delete x").contains("Tab [TbO]: \n"));
	}

	@Test
	void quitLeavesThePartyAndEndsInvitations() {
		// QtC is invited to two parties and quits, so both owners are told of a denial; QtA and
		// then owner QtO quit, and QtB takes over.
		String quit = run("join QtO op", "join QtA op", "join QtB op", "join QtC op", "join QtP op",
				"QtO: /party create Qt Club", "QtP: /party create Qt Other", "QtO: /party invite QtA QtB QtC",
				"QtP: /party invite QtC", "QtA: /party join QtO", "QtB: /party join QtO", "quit QtC", "quit QtA",
				"quit QtO");
		assertTold(quit, "QtO", "QtC has denied the invitation.");
		assertTold(quit, "QtP", "QtC has denied the invitation.");
		assertTold(quit, "QtB", "QtA has left the party.", "QtB is now the party owner.", "QtO has left the party.");
		// QtO returns to the server but not to the party.
		assertTold(run("join QtO", "QtB: /party kick QtO"), "QtB", "QtO is not member of your party!");
	}

	@Test
	void emptyPartiesAreDeletedAfterTheirTime() {
		// With one second, AdO's party, which has only its owner, is deleted after the waits while
		// AdP's party with a member stays.
		setConfig("Settings.autoDeleteSeconds.party", 1);
		String delete = run("join AdO op", "join AdP op", "join AdA op", "AdO: /party create Ad Empty",
				"AdP: /party create Ad Joined", "AdP: /party invite AdA", "AdA: /party join AdP", "wait 10",
				"AdO: /party info", "wait 10", "AdO: /party info", "AdP: /party info", "show AdP");
		// The setting is put back to -1 afterwards.
		setConfig("Settings.autoDeleteSeconds.party", -1);
		assertTold(delete, "AdO", "The party has been deleted.", "This GUI is no longer availabe.",
				"You are not member of a party!");
		assertTrue(delete.contains("Inventory [AdP]: Ad Joined\n"), delete);
	}

	@Test
	void aPartyDeletedBeforeItsTimeStopsItsTimer() {
		setConfig("Settings.autoDeleteSeconds.party", 1);
		// The first party is left, and so deleted, before its time; its timer must then not log an
		// error, while the second party is still deleted by its own timer.
		String delete = run("join AtO op", "AtO: /party create At Band", "AtO: /party leave",
				"AtO: /party create At Second", "wait 25", "AtO: /party info");
		setConfig("Settings.autoDeleteSeconds.party", -1);
		assertFalse(delete.contains("[SEVERE]"), delete);
		assertTold(delete, "AtO", "The party has been deleted.", "You are not member of a party!");
	}
}
