package de.pellavo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * <p>This class implements a supplementary class for the class {@link Util}, offering additional
 * methods that are specific to a bukkit (MINECRAFT) environment.</p> <p>
 * Not all subcomponents used in this class are thread-save. Synchronisation measures should be made before applying
 * these methods within a multithreaded environment. </p>
 */
public class PluginUtil extends Util {

	/**
	 * Represents the char sequence for a line seperator.
	 */
	public static final String LINE_SEPERATOR = "\n";
	
    /**
     * Serves as the default prefix for colour coding characters inside java strings.
     */
    public static final char COLOR_CODE_PREFIX = '&';

    /**
     * Allows the elimination of any colour coding characters, using the string representation of bukkit's colour
     * coding with the mark symbol ({@link ChatColor#COLOR_CHAR}) and any following colour coding character identifier.
     *
     * @param message The colour coded String object from which colour coding characters and identifiers shall be
     *                removed. A {@code null} reference value for {@code message} will be converted into an
     *                empty string.
     * @return The contents of {@code message} with all existing colour coding characters, as well as any valid colour
     * coding identifier characters following them, removed.
     * @see {@link String}
     * @see {@link ChatColor#COLOR_CHAR}
     */
    public static String removeColourCodes(String message) {
        // Static methods are not overridden. This hides Util.removeColourCodes, which drops any
        // character after the sign, so the class named in the call decides which version runs.
        if (message == null) {
            message = "";
        }

        List<Character> chars = new ArrayList<>();

        for (int i = 0; i < message.length(); i++) {
            char current = message.charAt(i);
            // Every colour sign is removed, even when no valid code follows it.
            if (current != ChatColor.COLOR_CHAR) {
                try {
                    // This reads the preceding character of the original message, and at index 0
                    // charAt(-1) throws, so the character is kept. A character after the colour
                    // sign is dropped only if it is a valid colour code: "§aHi" gives "Hi", "§zHi"
                    // gives "zHi".
                    if ((message.charAt(i - 1) != ChatColor.COLOR_CHAR) || (ChatColor.getByChar(current) == null)) {
                        chars.add(current);
                    }
                } catch (IndexOutOfBoundsException boundsEx) {
                    chars.add(current);
                }
            }
        }

        char[] charArray = new char[chars.size()];

        for (int i = 0; i < chars.size(); i++) {
            charArray[i] = chars.get(i);
        }

        return new String(charArray);

    }

    /**
     * Calculates the horizontal distance between the specified {@link Entity} instances. This is done by
     * calculating the euclidean distance of the x and z coordinates of the entities' locations (see
     * {@link Entity#getLocation()}).
     *
     * @param e1 The first entity for which the distance shall be calculated.
     * @param e2 The second enetity for which the distance to {@code e1} shall be calculated.
     * @return The horizontal distance between {@code e1} and {@code e2}, or {@code -1} if the entities are not
     * in the same world (see {@link Entity#getWorld()}).
     * @throws NullPointerException if {@code e1} or {@code e2} is {@code null}
     */
    public static double getDistance(Entity e1, Entity e2) {
        Util.requireNonNull("Cannot calculate distance between nonexistent entities!", e1, e2);
        if (e1.getWorld().equals(e2.getWorld())) {
            Location loc1 = e1.getLocation();
            Location loc2 = e2.getLocation();
            // Only x and z count; height is ignored. Differences of 3 and 4 give 5.
            return Math.sqrt(Math.pow(loc2.getX() - loc1.getX(), 2) + Math.pow(loc2.getZ() - loc1.getZ(), 2));
        } else {
            // -1 marks different worlds, since a real distance is never negative.
            return -1;
        }
    }

    /**
     * Calculates whether the server uses version 1.8. This is done by checking if the String representation
     * of the server's version contains the substring "1.8" (see {@link Server#getVersion()}).
     *
     * @return {@code true} in case that the server version string contains "1.8", otherwise returns
     * {@code false}.
     */
    public static boolean version18() {
        return Bukkit.getServer().getVersion().contains("1.8");
    }

    /**
     * Advances the terminal at the sender interpreted as client expecting instruction by sending an empty line.
     * This is done by sending an empty string object (see {@link CommandSender#sendMessage(String)}).
     *
     * @param receiver The receiver of the empty string.
     * @throws NullPointerException if {@code receiver} is {@code null}
     */
    public static void println(CommandSender receiver) {
        receiver.sendMessage("");
    }

    /**
     * A null collection throws NullPointerException.
     */
    public static List<String> getPlayerNames(Collection<Player> players) {
        List<String> names = new LinkedList<>();
        for (Player current : players) {
            names.add(current.getName());
        }
        return names;
    }

    public static List<String> getNamesById(Collection<UUID> uuids) {
        List<String> names = new LinkedList<>();
        Server server = Bukkit.getServer();
        for (UUID current : uuids) {
            // Each UUID is resolved through the server's offline players, giving one entry per
            // UUID in iteration order.
            names.add(server.getOfflinePlayer(current).getName());
        }
        return names;
    }

}
