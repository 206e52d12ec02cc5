package de.pellavo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInServer;

/**
 * Starts the stand-in server once per JVM, the plugin loaded from its built classes and plugin.yml,
 * and lets players act on it. Every test class runs in a JVM of its own; tests within one class
 * keep apart by their own players and parties.
 */
public abstract class ServerTest {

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
		server = new StandInServer(root, new PrintStream(OUTPUT, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	/**
	 * Runs the actions, one line each as the server reads them, and returns what they printed with
	 * the colour codes left out.
	 */
	protected static String run(String... actions) {
		OUTPUT.reset();
		for(String action : actions) {
			server.run(action);
		}
		return new String(OUTPUT.toByteArray(), StandardCharsets.UTF_8).replaceAll("&[0-9a-fk-or]", "");
	}

	/**
	 * Sets a value in config.yml, as a server owner edits it, and has the console reload the
	 * plugin.
	 */
	protected static void setConfig(String path, Object value) {
		File file = new File(dataFolder, "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(path, value);
		try {
			config.save(file);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		run("console: /party reload");
	}
}
