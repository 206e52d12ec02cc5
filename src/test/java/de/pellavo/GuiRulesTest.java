package de.pellavo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules of the plugin's inventory menus.
 */
class GuiRulesTest extends ServerTest {

	@Test
	void everyPlayerIconShowsItsOwnPlayerAndFlag() {
		String invite = run("join Iowner op", "join Ifirst", "join Isecond", "Iowner: /party create Icons",
				"Iowner: /party invite", "show Iowner", "close Iowner");
		assertTrue(invite.contains(": 1 Ifirst\n") && invite.contains(": 1 Isecond\n"), invite);
		String ban = run("Iowner: /party invite Isecond", "perm Isecond imcparty.command.party", "perm Isecond imcparty.command.join", "Isecond: /party join Icons", "Iowner: /party ban Ifirst",
				"Iowner: /party ban", "show Iowner");
		assertTrue(ban.contains(": 1 Isecond\n"), ban);
		assertTrue(ban.contains(": 1 Ifirst | currently banned\n"), ban);
	}

	@Test
	void reloadClosesEveryOpenPartyMenu() {
		String reload = run("join Rsteve op", "join Ralex op", "Rsteve: /party create Rs", "Ralex: /party create Ra",
				"Rsteve: /party info", "Ralex: /party info", "console: /party reload", "show Rsteve", "show Ralex");
		assertTrue(reload.contains("[Rsteve] [Inspired/Party] This GUI is no longer availabe."), reload);
		assertTrue(reload.contains("[Ralex] [Inspired/Party] This GUI is no longer availabe."), reload);
		assertTrue(reload.contains("[Console] [Inspired/Party] All configuration files have been successfully reloaded."), reload);
		assertTrue(reload.contains("Inventory [Rsteve]: Inventory") && reload.contains("Inventory [Ralex]: Inventory"), reload);
		assertFalse(reload.contains("Exception"), reload);
	}
}
