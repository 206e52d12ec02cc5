package de.pellavo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInServer;

/**
 * Starts the stand-in server once per JVM, the plugin loaded from its built classes and plugin.yml,
 * and lets players act on it. Every test class runs in a JVM of its own; tests within one class
 * keep apart by their own players and parties.
 */
public abstract class ServerTest {

	/** The one text that the owner has changed in messages.yml before the first start. */
	protected static final String OWNERS_TEXT = "'%value%' is no number, says the owner";

	private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

	private static StandInServer server;

	/** plugins/InspiredMC-Party of the server. */
	protected static File dataFolder;

	@BeforeAll
	static void startServer() throws Exception {
		if(server != null) {
			return;
		}
		File root = Files.createTempDirectory(Paths.get("target"), "server").toFile();
		dataFolder = new File(root, "plugins/InspiredMC-Party");
		edit("messages.yml", "Error.illegalNumberFormat", OWNERS_TEXT);
		server = new StandInServer(root, new PrintStream(OUTPUT, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	/**
	 * Runs the actions, one line each as the server reads them, and returns what they printed with
	 * the colour codes left out.
	 */
	protected static String run(String... actions) {
		return runWithColours(actions).replaceAll("&[0-9a-fk-or]", "");
	}

	/** Runs the actions and returns what they printed, colour codes shown as '&' codes. */
	protected static String runWithColours(String... actions) {
		OUTPUT.reset();
		for(String action : actions) {
			server.run(action);
		}
		return new String(OUTPUT.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Asserts that the player was told each message, behind the plugin's prefix. */
	protected static void assertTold(String output, String player, String... messages) {
		for(String message : messages) {
			assertTrue(output.contains("[" + player + "] [Inspired/Party] " + message + "\n"), output);
		}
	}

	/** The slot of the shown inventory whose item bears the name. */
	protected static int slotOf(String shown, String name) {
		Matcher slot = Pattern.compile("  (\\d+): \\d+ " + Pattern.quote(name) + "( \\||\n)").matcher(shown);
		assertTrue(slot.find(), shown);
		return Integer.parseInt(slot.group(1));
	}

	/** Sets a value in a file of the plugin's data folder, as a server owner edits it. */
	protected static void edit(String fileName, String path, Object value) {
		File file = new File(dataFolder, fileName);
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
		yaml.set(path, value);
		try {
			yaml.save(file);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Sets a value in config.yml and has the console reload the plugin. */
	protected static void setConfig(String path, Object value) {
		edit("config.yml", path, value);
		run("console: /party reload");
	}
}
