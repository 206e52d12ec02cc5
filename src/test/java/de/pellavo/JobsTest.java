package de.pellavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the plugin, each driven as players on a server drive it.
 */
class JobsTest extends ServerTest {

	@Test
	void startWritesEveryDefaultAndRegistersTheCommand() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File(dataFolder, "messages.yml"));
		for(String path : ((MemorySection) PluginBase.CONFIG.getDefaults()).getKeys(true)) {
			assertNotNull(config.get(path), path);
		}
		assertEquals(MessagePath.values().length, messages.getKeys(true).stream().filter(messages::isString).count());
		assertTrue(run("console: /party").contains("[Console] [Inspired/Party] InspiredMC-Party by pellavo"));
	}
}
