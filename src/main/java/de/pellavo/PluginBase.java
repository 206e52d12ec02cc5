package de.pellavo;

import de.pellavo.util.ItemBuilder;
import de.pellavo.util.PluginUtil;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public abstract class PluginBase extends PluginUtil implements ConstantConsumer {
	
	/**
	 * This field can be used for retrieving the current registered main instance of
	 * InspiredMC-Party. The field is non-final, for convenience during a full server session.
	 */
	protected static InspiredMcParty MAIN;
	
	/**
	 * This field provides access to InspiredMC-party's main configuration file residing
	 * in the plugin directory.
	 */
	protected static FileConfiguration CONFIG;
	
	/**
	 * The string marking the start and end of text sections whose characters
	 * are coloured with mixed colours.
	 */
	protected static String colourMixIndicator;
	
	/**
	 * Whether mixed colours are applied periodically instead of randomly.
	 */
	protected static boolean periodicColourMix;
	/**
	 * The colours used for colour mixing.
	 */
	protected static ChatColor[] colourMixColours;
	
	/**
	 * @param configPath the configuration path of the item
	 * @return the loaded item, or a barrier item if none could be loaded
	 */
	public static ItemBuilder getItem(final String configPath) {
		ItemBuilder builder = getItemNull(configPath);
		if(builder==null) {
			builder = new ItemBuilder(Material.BARRIER);
		}
		if(configPath!=null) {
			loadItemData(builder,configPath);
		}
		return builder;
	}
	
	/**
	 * @param configPath the configuration path of the item
	 * @return the loaded item, or null if none could be loaded
	 */
	public static ItemBuilder getItemNull(final String configPath) {
		ItemBuilder builder = null;
		if(configPath!=null) {
			final String trimmedPath = (configPath.endsWith(".") ? configPath : configPath+".");
			try {
				final String materialName = CONFIG.getString(trimmedPath + "material").toUpperCase();
				builder = new ItemBuilder(Material.valueOf(materialName), (short)CONFIG.getInt(trimmedPath + "subID"));
			}
			catch(Exception e) {
				//invalid or missing data --> exception --> nothing to do
			}
			if(builder!=null) {
				loadItemData(builder,trimmedPath); //items with empty material aren't loaded
			}
			else {
				MAIN.getLogger().info("Could not load item stack from config.yml at path '"+trimmedPath+"' !");
			}
		}
		return builder;
	}
	
	/**
	 * This method loads additional properties from a configuration.
	 * @param toChange the item to modify
	 * @param configPath the configuration path of the item
	 */
	public static void loadItemData(final ItemBuilder toChange, final String configPath) {
		//make sure not to access a null configuration section
		if(toChange!=null && configPath!=null) {
			final String trimmedPath = (configPath.endsWith(".") ? configPath : configPath+".");
			FileConfiguration cfg = CONFIG; //set configuration file as source
			//load itemstack data from configuration
			if(cfg.isString(trimmedPath+"displayName")) { //load display name
				String displayName = cfg.getString(trimmedPath+"displayName");
				toChange.setDisplayName(translateColors(displayName));
			}
			//load lore
			List<String> lore = cfg.getStringList(trimmedPath+"lore");
			if(lore!=null) {
				for(int i = 0; i<lore.size(); i++) {
					lore.set(i, translateColors(lore.get(i)));
				}
				toChange.setLore(lore);
			}
		}
	}
	
	/**
	 * This method is used for retrieving a color string via {@link Configuration#getString(String)}
	 * directly and translating it to non-coded colors like {@link #translateColors(String)} does.
	 * @param path the configuration path to retrieve
	 * @return the translated string (the default string is translated as well)
	 */
	public static String getExistingCoulorString(final String path) {
		return translateColors((CONFIG.isString(path) ? CONFIG : CONFIG.getDefaults()).getString(path)); //falls back to the default value
	}
	
	/**
	 * @param cc the chat colour
	 * @return the string representation of the concerned ChatColour indicated with '&'
	 */
	public static String format(final ChatColor cc) {
		return String.valueOf('&')+String.valueOf(cc.getChar());
	}
	
	/**
	 * @param toTranslate the string to translate
	 * @return the string with all color code signs ('&') overridden (changed) to real Minecraft color signs (unicode 00A7)
	 */
	public static String translateColors(String toTranslate) {
		if(toTranslate!=null) {
			if(toTranslate.contains(colourMixIndicator)) {
				final boolean auxiliaryPrefix = toTranslate.startsWith(colourMixIndicator);
				if(auxiliaryPrefix) {
					toTranslate = '-'+toTranslate;
				}
				//replace all data between indicators by mixed coloured text.
				//data between indicators is recognised by indices 1,3,5,...
				//(under the condition that text doesn't start with an indicator --> virtually inserted "auxiliary" prefix '-')
				String[] split = toTranslate.split(colourMixIndicator);
				for(int i = 1; i<split.length; i+=2) {
					split[i] = createColourString(split[i],colourMixColours,periodicColourMix);
					//mix: colours are mixed up periodically or randomly
				}
				toTranslate = buildStringFromArray(split, (auxiliaryPrefix ? 1 : 0), split.length-1, "");
			}
			return ChatColor.translateAlternateColorCodes('&', toTranslate);
		}
		return "";
	}
	
	/**
	 * This method creates a formatted String containing all players' names within the passed list,
	 * wrapped within the format and linked with the delimiter specified in the config.yml.
	 * @param toBeContained the UUIDs of the players to check
	 * @return the translated player list
	 */
	public static String createPlayerListString(final UUID[] toBeContained) {
		if(toBeContained==null) {return "";}
		final FileConfiguration cfg = CONFIG;
		final Configuration formatSource = (cfg.isString("PlayerList.format") ? cfg : CONFIG.getDefaults()); //just to make sure...
		final String format = formatSource.getString("PlayerList.format");
		final Configuration delimiterSource = (cfg.isString("PlayerList.delimiter") ? cfg : CONFIG.getDefaults());
		final String delimiter = delimiterSource.getString("PlayerList.delimiter");
		final Server server = Bukkit.getServer();
		String playerList = ""; //init
		for(int i = 0; i<toBeContained.length; i++) {
			if(i>0) {
				//separate by delimiter
				playerList+=delimiter;
			}
			playerList += format.replaceAll("%player%", server.getOfflinePlayer(toBeContained[i]).getName());
		}
		return translateColors(playerList);
	}
	
	/**
	 * This method is for sending a message to the specified receiving {@link CommandSender} instance.
	 * It also translates the message's colours and sends the message uncoloured if the receiver is not a player.
	 * @param receiver the receiver instance
	 * @param message the message's text to send
	 */
	public static void sendMessage(final CommandSender receiver, String message) {
		requireNonNull("Cannot send Message to nonexisting receiver", receiver);
		if(message!=null && !"".equals(message)) {
			message = translateColors(message); //translate color codes
			if(!(receiver instanceof Player)) {
				//command execution target receiver
				message = removeColourCodes(message);
			}
			if(message.contains("\n")) {
				//multiple lines --> send each line separately
				//infer color string
				String[] lines = message.split("\n");
				for(int i = 0; i<lines.length; i++) {
					//a player's line goes on in the colour the lines before it ended with
					if(i>0 && receiver instanceof Player) {
						lines[i] = '\u00a7' + String.valueOf(getLastColour(lines[i-1]).getChar()) + lines[i];
					}
					receiver.sendMessage(lines[i]);
				}
			}
			else {
				receiver.sendMessage(message);
			}
		}
	}
	
	/**
	 * This method returns the Minecraft chat color instance of the appearing last colour of a translated text.
	 * e.g. returns ChatColour.DARK_GRAY for the following text: "§3his is a §4simple text with §6multiple §8colour codes".
	 * @param translatedText the text containing translated colour codes
	 * @return the last appearing colour specified within the string indicated by '§' and spcified after it, or white if none
	 */
	public static ChatColor getLastColour(final String translatedText) {
		final char[] chars = (translatedText!=null ? translatedText.toCharArray() : new char[0]);
		ChatColor last = null;
		for(int i = chars.length-2; i>=0; i--) {
			if(chars[i]=='\u00a7') {
				last = ChatColor.getByChar(chars[i+1]);
				if(last!=null) {
					break; //stop searching
				}
			}
		}
		return (last!=null ? last : ChatColor.WHITE);
	}
	
	/**
	 * @param source the text to colour
	 * @param toMix the colours to use
	 * @param periodically whether colours are applied in order instead of randomly
	 * @return a string with a '&' colour code set before each non-space character.
	 * For instance, input "plugin test" could be parsed to "&4p&dl&bu&4g&6i&an &5t&ce&1s&3t".
	 */
	public static String createColourString(final String source, final ChatColor[] toMix, final boolean periodically) {
		requireNonNull("Cannot create coloured string without specifying source string and chat colours to be included!", source,toMix);
		if(toMix.length<=0) {
			throw new IllegalArgumentException("Cannot create coloured text without at least one chat colour!");
		}
		String result; //used for saving the current mutated version
		for(int i = 0; i<toMix.length; i++) {
			if(toMix[i]==null) {
				//default: when no colour is defined, the colour must be white. A '&' and a null char is no option for "Bukkit formatting".
				toMix[i] = ChatColor.WHITE;
			}
		}
		if(periodically) {
			/*
			 * make use of a list and the data storage independence of an Iterator.
			 * a "pure array" version is possible as well.
			 */
			final List<ChatColor> colourList = asList(toMix);
			Iterator<ChatColor> colourIterator = colourList.iterator();
			result = ""; //init
			for(final char c : source.toCharArray()) {
				if(!colourIterator.hasNext()) {
					//restart at beginning of iteration storage
					colourIterator = colourList.iterator();
				}
				//indicate colour
				result+=(c != ' ' ? format(colourIterator.next()) : "");
				//indicate letter
				result+=String.valueOf(c);
			}
			return result;
		}
		
		//foreach character
		result = ""; //init
		for(final char c : source.toCharArray()) {
			result+= //append
					//indicate colour
					(c != ' ' ? format(toMix[RANDOM_GENERATOR.nextInt(toMix.length)]) : "") +
					//indicate letter
					String.valueOf(c);
		}
				
		return result;
	}
	
	public static InspiredMcParty getPlugin() {
		return MAIN;
	}
	
}
