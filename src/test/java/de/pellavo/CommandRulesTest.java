package de.pellavo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules of the party commands: refusals, limits and paging.
 */
class CommandRulesTest extends ServerTest {

	@Test
	void helpWithoutPageLimitListsEveryCommandOnOnePage() {
		setConfig("Settings.commandsPerHelpPage", 0);
		String help = run("join Hop op", "Hop: /party help");
		setConfig("Settings.commandsPerHelpPage", 3);
		assertFalse(help.contains("Exception"), help);
		for(String syntax : new String[] {"/party <sub command ...>", "/party create <party name>", "/party setupsign"}) {
			assertTrue(help.contains("[Hop] " + syntax), help);
		}
	}
}
