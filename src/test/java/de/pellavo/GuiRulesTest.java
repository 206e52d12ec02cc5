/*
 * Checks the inventory menus through "show" and "click" actions: "show" prints the open
 * inventory's title and one line per filled slot, made up of the slot index, a number and the item
 * text with lore after " | ", and "click" presses a slot. Each test opens a menu with a party
 * command, then asserts on those slot lines or clicks a slot and shows again.
 */
package de.pellavo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the plugin's inventory menus.
 */
class GuiRulesTest extends ServerTest {

	@Test
	void everyPlayerIconShowsItsOwnPlayerAndFlag() {
		// Ifirst and Isecond are not op and have no party, so the invite menu lists a head for
		// each.
		String invite = run("join Iowner op", "join Ifirst", "join Isecond", "Iowner: /party create Icons",
				"Iowner: /party invite", "show Iowner", "close Iowner");
		assertTrue(invite.contains(": 1 Ifirst\n") && invite.contains(": 1 Isecond\n"), invite);
		// Isecond is given just the nodes it needs to join; Ifirst is banned while neither member
		// nor invited, so the ban menu lists the member plainly and Ifirst with the banned flag.
		String ban = run("Iowner: /party invite Isecond", "perm Isecond imcparty.command.party", "perm Isecond imcparty.command.join", "Isecond: /party join Icons", "Iowner: /party ban Ifirst",
				"Iowner: /party ban", "show Iowner");
		assertTrue(ban.contains(": 1 Isecond\n"), ban);
		assertTrue(ban.contains(": 1 Ifirst | currently banned\n"), ban);
	}

	@Test
	void reloadClosesEveryOpenPartyMenu() {
		// Both players have a party menu open when the console reloads; each is told the menu is
		// gone, and its open inventory falls back to the plain "Inventory" title.
		String reload = run("join Rsteve op", "join Ralex op", "Rsteve: /party create Rs", "Ralex: /party create Ra",
				"Rsteve: /party info", "Ralex: /party info", "console: /party reload", "show Rsteve", "show Ralex");
		assertTrue(reload.contains("[Rsteve] [Inspired/Party] This GUI is no longer availabe."), reload);
		assertTrue(reload.contains("[Ralex] [Inspired/Party] This GUI is no longer availabe."), reload);
		assertTrue(reload.contains("[Console] [Inspired/Party] All configuration files have been successfully reloaded."), reload);
		assertTrue(reload.contains("Inventory [Rsteve]: Inventory") && reload.contains("Inventory [Ralex]: Inventory"), reload);
		assertFalse(reload.contains("Exception"), reload);
	}

	@Test
	void theListPagesFortyFiveParties() {
		// Each of the 46 parties invites PgV, so all of them are offered in PgV's list.
		List<String> actions = new ArrayList<>();
		actions.add("join PgV op");
		for(int i = 1; i <= 46; i++) {
			actions.add("join Pg" + i + " op");
			actions.add("Pg" + i + ": /party create Pg Party " + i);
			actions.add("Pg" + i + ": /party invite PgV");
		}
		actions.add("PgV: /party list");
		actions.add("show PgV");
		String first = run(actions.toArray(new String[0]));
		// Page 1 fills slots 0 to 44 with 45 parties, shows the page label in 49 and the next-page
		// button in 53.
		assertTrue(first.contains("  44: 1 Pg Party ") && first.contains("  49: 1 Page 1 / 2\n  53: 1 Next page\n"), first);
		String second = run("click PgV 53", "show PgV");
		// Page 2 holds only the 46th party, in slot 0, with the previous-page button in 45.
		assertTrue(second.contains("  0: 1 Pg Party ") && !second.contains("  1: 1 Pg Party "), second);
		assertTrue(second.contains("  45: 1 Previous page\n  49: 1 Page 2 / 2\n"), second);
		assertTrue(run("click PgV 45", "show PgV").contains("  49: 1 Page 1 / 2\n"));
	}

	@Test
	void theListShowsOtherPartiesWhenSetSo() {
		// OpO's party is private and OpV is not invited, so with the default setting nothing is
		// offered; turning the setting off shows the list menu.
		String accessibleOnly = run("join OpO op", "join OpV op", "OpO: /party create Op Club", "OpV: /party list");
		assertTold(accessibleOnly, "OpV", "At the moment, there are no parties you could join.");
		setConfig("Settings.onlyPublicPartiesInGUIs", false);
		String all = run("OpV: /party list", "show OpV");
		setConfig("Settings.onlyPublicPartiesInGUIs", true);
		assertTrue(all.contains("Inventory [OpV]: Suggested parties\n"), all);
	}
}
