/*
 * Defines each chat message of the plugin as an enum constant that pairs a configuration key with
 * a coloured default text. The constructor derives the key from the message type and either an
 * explicit sub path or the constant's name, and builds the type's colour into the default.
 * reload() registers all defaults in the messages file on its first call and rereads the file on
 * later calls, then copies each stored text into the constant's current value. replace() fills
 * placeholders such as %player% in that current value and prepends the configured prefix; until
 * reload() has run, the defaults are used.
 */
package de.pellavo;

import java.util.regex.Matcher;

import de.pellavo.util.AdditionalConfig;
import de.pellavo.util.Pair;
import de.pellavo.util.Util;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * A constants class for all messages sent to a user.
 * 
 */
public enum MessagePath implements ConstantConsumer {

	/**
	 * Placeholders other than %defaultColor% stay in the text and are filled when the message is
	 * sent, through replace(); a pair from "%value%" to "12a" turns that part into "12a".
	 * %defaultColor% itself is swapped for the type colour in the constructor.
	 */
	ILLEGAL_NUMBER_FORMAT(MessageType.ERROR, "The character sequence " + HIGHLIGHT_COLOR + "%value%" +
			"%defaultColor%" + " is no valid number!"),

	SYNTAX_ERROR(MessageType.ERROR, "Syntax error! Use " + HIGHLIGHT_COLOR + "%syntax%" + "%defaultColor%" + " !"),

	/**
	 * An explicit sub path replaces the name-derived one, so this text is stored under the error
	 * type's path followed by "missingPermissions".
	 */
	MISSING_PERMS(MessageType.ERROR, "missingPermissions", "You are not authorized to perform this command!"),

	ILLEGAL_SENDER(MessageType.ERROR, "illegalCommandSender", "This command can only be performed by players!"),

	PLAYER_NOT_ONLINE(MessageType.ERROR, "The player " + HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " is not online!"),

	/**
	 * Without a sub path the key comes from the name: "self" plus the result of
	 * Util.toCaseOfGermanNoun("COMMAND"), appended to the error type's path.
	 */
	SELF_COMMAND(MessageType.ERROR, "Please choose another command target."),

	PARTY_NOT_FOUND(MessageType.ERROR, "There is neither a party nor a party member named " + HIGHLIGHT_COLOR + "\"" + "%value%" + 
			"\"" + "%defaultColor%" + "!"),

	/**
	 * A dotted sub path such as "Already.InParty.self" nests the entry in sections below the
	 * type's path, since Bukkit configurations use dots as path separators by default.
	 */
	ALREADY_IN_PARTY(MessageType.ERROR, "Already.InParty.self", "You are already member of party!"),

	ALREADY_IN_PARTY_OTHERS(MessageType.ERROR, "Already.InParty.others", "The player " + HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " is already member of a party!"),

	ALREADY_INVITED(MessageType.ERROR, "Already.invited", "The player " + HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " has already received an invitation to your party!"),

	ALREADY_DELETED(MessageType.ERROR, "Already.deleted", "This party has already been deleted!"),

	NOT_IN_PARTY(MessageType.ERROR, "Not.inParty", "You are not member of a party!"),

	NOT_IN_YOUR_PARTY(MessageType.ERROR, "Not.inYourParty", HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " is not member of your party!"),

	NOT_PARTY_OWNER(MessageType.ERROR, "Not.partyOwner", "You are not the owner of your party!"),

	NO_INVITATION(MessageType.ERROR, "Not.invited", "You aren't invited to this party."),

	NO_PARTIES(MessageType.ERROR, "At the moment, there are no parties you could join."),

	NO_PLAYERS(MessageType.ERROR, "At the moment, there are no players to be used in the command."),

	NO_INVITATIONS(MessageType.ERROR, "At the moment, you do not have any party invitations."),

	NO_SIGN(MessageType.ERROR, "The block at this location  " + HIGHLIGHT_COLOR + "%value%" + "%defaultColor%" + " is no sign!"),

	JOIN_REFUSED_BECAUSE_BANNED(MessageType.ERROR, "You are banned from this party!"),

	PUBLISHED_TOO_OFTEN(MessageType.ERROR, "The party has already been published too often!"),

	OVERSIZED(MessageType.ERROR, "This party has already reached its maximum size."),

	INVALID_PAGE_NUMBER(MessageType.ERROR, "The specified page number is invalid, it has to be " + HIGHLIGHT_COLOR + "> 0" + "%defaultColor%" +
			" and " + HIGHLIGHT_COLOR + "<= " + "%max%" + "%defaultColor%" + "!"),

	GUI_NO_LONGER_AVAILABLE(MessageType.ERROR, "This GUI is no longer availabe."),

	/**
	 * The plugin name and author list are read once, when the enum class is initialized, so
	 * PluginBase.getPlugin() is called before any constant can be used.
	 */
	PLUGIN_INFO(MessageType.INFO, HIGHLIGHT_COLOR + PluginBase.getPlugin().getDescription().getName() + "%defaultColor%" + " by " + HIGHLIGHT_COLOR + 
			Util.buildString(PluginBase.getPlugin().getDescription().getAuthors(), ',')),

	INVITE(MessageType.INFO, HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " has been" + POSITIVE_COLOR + " invited " + 
			"%defaultColor%" + "to the party!"),

	WITHDRAW_INV_SELF(MessageType.INFO, "Invitation.Withdraw.self", "The invitation to party " + HIGHLIGHT_COLOR + "%party%" + "%defaultColor%" +
			" has been " + NEGATIVE_COLOR + "withdrawn" + "%defaultColor%" + "."),

	WITHDRAW_INV_OTHERS(MessageType.INFO, "Invitation.Withdraw.others", "The invitation to player " + HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + 
			" has been " + NEGATIVE_COLOR + "withdrawn" + "%defaultColor%" + "."),

	DENY_INV_OTHERS(MessageType.INFO, "Invitation.denyOthers", HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " has " + 
			NEGATIVE_COLOR + "denied" + "%defaultColor%" + " the invitation."),

	INVITATION(MessageType.INFO, "Invitation.receive", "You have been " + POSITIVE_COLOR + "invited " + 
			"%defaultColor%" + "to " + HIGHLIGHT_COLOR + "%owner%" + "%defaultColor%" + "'s party " + HIGHLIGHT_COLOR + "%party%" + "%defaultColor%" + "."),

	/**
	 * The command part switches to the bold command-syntax colour, and the following
	 * %defaultColor% switches back to the info colour.
	 */
	FAILED_JOIN_REPORT(MessageType.INFO, HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " would like to join but is " + NEGATIVE_COLOR 
	+ "not invited " + "%defaultColor%" + "." + HIGHLIGHT_COLOR + "%owner%" + "%defaultColor%" + " is able " + POSITIVE_COLOR + "to invite " 
	+ "%defaultColor%" + "him using '" + MessageType.COMMAND_SYNTAX.getDefaultColour() + "/party invite " + "%player%" + "%defaultColor%" + "'."),

	FAILED_JOIN_REPORT_SENT(MessageType.INFO, "The party has been asked to " + POSITIVE_COLOR + "invite" + "%defaultColor%" + " you."),

	JOIN(MessageType.INFO, HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " has " + POSITIVE_COLOR + "joined" + "%defaultColor%" + " the party."),

	QUIT(MessageType.INFO, "Quit.voluntarily", HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " has " + NEGATIVE_COLOR + "left" + "%defaultColor%" + " the party."),
	KICK_SELF(MessageType.INFO, "Quit.Kick.self", "You have been " + NEGATIVE_COLOR + "kicked" + "%defaultColor%" + " out of the party."),
	KICK_OTHERS(MessageType.INFO, "Quit.Kick.others", HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " has been " + NEGATIVE_COLOR + "kicked" + "%defaultColor%" + " out of the party."),

	NEW_PARTY_OWNER(MessageType.INFO, HIGHLIGHT_COLOR + "%owner%" + "%defaultColor%" + " is now the " + HIGHLIGHT_COLOR + "party owner" + "%defaultColor%" + "."),
	OVERSIZE_KICK(MessageType.INFO, "The player(s) " + HIGHLIGHT_COLOR + "%playerList%" + NEGATIVE_COLOR  + " has/have to leave " + "%defaultColor%"
			+ "the party due to " + HIGHLIGHT_COLOR + "%owner%" + "%defaultColor%" + "'s " + NEGATIVE_COLOR + "insufficient " + "%defaultColor%" + "permissions."),

	DELETE(MessageType.INFO, "The party has been " + NEGATIVE_COLOR + "deleted" + "%defaultColor%" + "."),

	PARTY_MESSAGE(MessageType.INFO, "<" + HIGHLIGHT_COLOR + "%party%" + "%defaultColor%" + " | " + HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + "> " + "%value%"),

	SET_PRIVATE(MessageType.INFO, "The party is now " + NEGATIVE_COLOR + "private" + "%defaultColor%" + " again."),

	SET_PUBLIC(MessageType.INFO, "The party is now " + POSITIVE_COLOR + "public" + "%defaultColor%" + "."),

	/**
	 * The embedded line break separates the announcement from the join hint.
	 */
	SET_PUBLIC_BROADCAST(MessageType.INFO, HIGHLIGHT_COLOR + "%owner%" + "%defaultColor%" + "'s Party \"" + HIGHLIGHT_COLOR + "%party%" + "%defaultColor%" + 
			"\" is now " + POSITIVE_COLOR + "public" + "%defaultColor%" + "! " + "\n" +
			"Join it using '" + MessageType.COMMAND_SYNTAX.getDefaultColour() + "/party join " + "%owner%" + "%defaultColor%" + "'!"),

	PARTY_COMMAND(MessageType.INFO, "The whole party performs the command '" + MessageType.COMMAND_SYNTAX.getDefaultColour() + "/" + "%syntax%" + "%defaultColor%" + "'."),

	HELP_INTRODUCTION(MessageType.INFO, MessageType.COMMAND_DESCRIPTION.getDefaultColour() + "----------[" + HIGHLIGHT_COLOR + "Plugin info" + MessageType.COMMAND_DESCRIPTION.getDefaultColour() + "]----------"),


	PARTY_CREATE(MessageType.SUCCESS, "You've " + POSITIVE_COLOR + "successfully created" + "%defaultColor%" + " the party \"" + 
			HIGHLIGHT_COLOR + "%party%" + "%defaultColor%" + "\"!"),

	DENY_INV_SELF(MessageType.SUCCESS, "denyInvitation", "You've " + NEGATIVE_COLOR + "denied " + "%defaultColor%" + "the invitation to party \"" +
			HIGHLIGHT_COLOR + "%party%" + "%defaultColor%" + "\"."),

	LEAVE(MessageType.SUCCESS, "You've " + NEGATIVE_COLOR + "left" + "%defaultColor%" + " the party."),

	REGISTER_PARTY_SIGN(MessageType.SUCCESS, "The sign at location " + HIGHLIGHT_COLOR + "%value%" + "%defaultColor%" + " has been " + POSITIVE_COLOR + "successfully" + 
			"%defaultColor%" + " registered."),

	PLUGIN_RELOAD(MessageType.SUCCESS, "All configuration files have been " + POSITIVE_COLOR + "successfully reloaded" + "%defaultColor%" + "."),

	BAN(MessageType.SUCCESS, HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " has been " + NEGATIVE_COLOR + "banned" + "%defaultColor%" + " from the party."),
	UNBAN(MessageType.SUCCESS, HIGHLIGHT_COLOR + "%player%" + "%defaultColor%" + " is " + POSITIVE_COLOR + "no longer banned" + "%defaultColor%" + " from the party."),

	/**
	 * Syntax and description constants share sub paths such as "create", but their type paths
	 * differ, so each constant still gets its own key.
	 */
	MAIN_SYNTAX(MessageType.COMMAND_SYNTAX, "main", "/party <sub command ...>"),
	CREATE_SYNTAX(MessageType.COMMAND_SYNTAX, "create", "/party create <party name>"),
	INVITE_SYNTAX(MessageType.COMMAND_SYNTAX, "invite", "/party invite <player1> <player2> ..."),
	JOIN_SYNTAX(MessageType.COMMAND_SYNTAX, "join", "/party join <party name ... | member>"),
	DENY_SYNTAX(MessageType.COMMAND_SYNTAX, "deny", "/party denyall"),
	LEAVE_SYNTAX(MessageType.COMMAND_SYNTAX, "leave", "/party leave"),
	KICK_SYNTAX(MessageType.COMMAND_SYNTAX, "kick", "/party kick <player>"),
	BAN_SYNTAX(MessageType.COMMAND_SYNTAX, "ban", "/party ban <player>"), 
	DELETE_SYNTAX(MessageType.COMMAND_SYNTAX, "delete", "/party delete"),
	MSG_COMMAND_SYNTAX(MessageType.COMMAND_SYNTAX, "message", "/party msg <message ...>"),
	HELP_COMMAND_SYNTAX(MessageType.COMMAND_SYNTAX, "help", "/party help [command | page number]"),
	PUBLISH_SYNTAX(MessageType.COMMAND_SYNTAX, "publish", "/party publish"),
	RANDOM_JOIN_SYNTAX(MessageType.COMMAND_SYNTAX, "randomJoin", "/party randomjoin"),
	LIST_SYNTAX(MessageType.COMMAND_SYNTAX, "list", "/party list"),
	INFO_COMMAND_SYNTAX(MessageType.COMMAND_SYNTAX, "info", "/party info"),
	PROMOTE_SYNTAX(MessageType.COMMAND_SYNTAX, "promote", "/party promote <player>"),
	RELOAD_SYNTAX(MessageType.COMMAND_SYNTAX, "reload", "/party reload"),
	SETUP_SIGN_SYNTAX(MessageType.COMMAND_SYNTAX, "setupSign", "/party setupsign <x> <y> <z> [+owner] [command ...]"),

	/**
	 * Description defaults additionally receive COMMAND_DESC_PREFIX in front of their colour, as
	 * done in the constructor.
	 */
	MAIN_COMMAND_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "main", "Perform a sub command!"), 
	CREATE_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "create", "Create a party!"), 
	INVITE_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "invite", "Invite players to your party!"),
	JOIN_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "join", "Join a party!"), 
	DENY_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "deny", "Deny all party invitations!"), 
	LEAVE_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "leave", "Leave your party!"), 
	KICK_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "kick", "Kick a player out of your party!"), 
	BAN_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "ban", "Ban/Unban a player (from your party)."),   
	DELETE_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "delete", "Delete your party!"),
	MSG_COMMAND_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "message", "Send a message to your party members!"), 
	HELP_COMMAND_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "help", "Display information about plugin commands!"), 
	PUBLISH_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "publish", "Publish your party or privatize it again!"),
	RANDOM_JOIN_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "randomJoin", "Join a random party!"),
	LIST_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "list", "Display a GUI containing all accessible parties!"), 
	INFO_COMMAND_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "info", "Display the party menu!"), 
	PROMOTE_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "promote", "Promote a player!"),
	RELOAD_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "reload", "Reload the plugin configuration files!"),
	SETUP_SIGN_DESCRIPTION(MessageType.COMMAND_DESCRIPTION, "setupSign", "Register a party command sign!")

	;

	/**
	 * Base name handed to AdditionalConfig together with the plugin data folder when reload()
	 * first creates the messages file.
	 */
	private static final String FILE_NAME = "messages";

	/**
	 * The customizable configuration file that contains all messages.
	 */
	private static AdditionalConfig MESSAGES;

	/**
	 * The configuration path.
	 */
	private final String path;

	/**
	 * The default path replacement.
	 */
	private final String defaultValue;

	/**
	 * The current path replacement being used.
	 */
	private String currentValue;

	/**
	 * Message categories; each one supplies the first segment of a constant's configuration key
	 * and the colour its default text starts with.
	 */
	private enum MessageType {

		// category
		SUCCESS, INFO, ERROR,

		// command
		COMMAND_SYNTAX, COMMAND_DESCRIPTION;

		/**
		 * Key prefix for all messages of this type, ending in a dot so a sub path can be appended
		 * directly.
		 */
		private final String path;

		/**
		 * Each underscore-separated part of the constant name passes through
		 * Util.toCaseOfGermanNoun and the results are concatenated, so COMMAND_SYNTAX combines the
		 * converted "COMMAND" and "SYNTAX".
		 */
		private MessageType() {
			String path = "";
			for(String part : this.toString().split("_")) {
				path += Util.toCaseOfGermanNoun(part);
			}
			this.path = (path + ".");
		}

		/**
		 * @return The default colour used for messages of this type.
		 */
		protected String getDefaultColour() {
			// Starts empty, so a type without a colour returns "" and callers can prepend the
			// result without a null check.
			String colorString = "";
			switch(this) {
			case SUCCESS:
			case INFO:
				colorString = DEFAULT_PLUGIN_COLOR;
				break;
			case ERROR:
				colorString = PluginBase.format(ChatColor.RED);
				break;
			case COMMAND_SYNTAX:
				// Syntax reuses the description colour and adds bold, so command syntax and
				// descriptions share one hue.
				colorString = COMMAND_DESCRIPTION.getDefaultColour() + PluginBase.format(ChatColor.BOLD);
				break;
			case COMMAND_DESCRIPTION:
				colorString = PluginBase.format(ChatColor.GOLD);
				break;
			default:
				// no default colour defined
				break;
			}
			return colorString;
		}
	}


	/**
	 * Creates a new Message.
	 * 
	 * @param type the Message type.
	 * @param defaultValue the default fallback for the Message.
	 */
	private MessagePath(MessageType type, String defaultValue) {
		// Delegates with a null sub path, which makes the other constructor derive the key from
		// the constant name.
		this(type, null, defaultValue);
	}

	/**
	 * Creates a new message.
	 * 
	 * @param type the message type
	 * @param subPath the message path after the message type
	 * @param defaultValue the default fallback value
	 */
	private MessagePath(MessageType type, String subPath, String defaultValue) {
		if(subPath == null) {
			subPath = "";
			// super.toString() yields the constant name, whereas this.toString() is overridden to
			// return the message text and would read currentValue, which is still unset here.
			// INVALID_PAGE_NUMBER gives "invalid" plus the converted "PAGE" and "NUMBER".
			String[] splitName = super.toString().split("_");
			for(int index = 0; index < splitName.length; index++) {
				subPath += (index > 0 ? Util.toCaseOfGermanNoun(splitName[index]) : splitName[index].toLowerCase());
			}
		}
		// The type path already ends in a dot, so for MISSING_PERMS the key is the error path
		// directly followed by "missingPermissions".
		this.path = type.path + subPath;

		String defaultColour = type.getDefaultColour();
		// Texts that already begin with a colour code keep it; all others start in the type
		// colour, so a plain ERROR text is shown in red.
		if(!defaultValue.startsWith(COLOR_CHAR_STRING)) {
			defaultValue = defaultColour + defaultValue;
		}
		// Every %defaultColor% marker becomes the type colour, which restores that colour after a
		// highlighted fragment; replaceAll treats the colour string as a replacement pattern.
		defaultValue = defaultValue.replaceAll("%defaultColor%", defaultColour);
		if(type == MessageType.COMMAND_DESCRIPTION) {
			// The prefix is added last, so it stands in front of the description colour code
			// rather than after it.
			defaultValue = COMMAND_DESC_PREFIX + defaultValue;
		}

		this.defaultValue = defaultValue;
		// currentValue starts as the default, so messages can be sent before reload() has read the
		// file.
		this.currentValue = defaultValue;
	}

	/**
	 * Returns the prefixed text with its placeholders unfilled, so concatenating a constant into a
	 * string yields the message as sent.
	 */
	@Override
	public String toString() {
		return this.toString(true);
	}

	/**
	 * Returns the message sent by this enumeration constant.
	 * 
	 * @param usePrefix if this message shall be an ordinary private message 
	 * @return the full message with the optional prefix
	 */
	public String toString(boolean usePrefix) {
		// An empty substitution array leaves placeholders such as %player% untouched and only
		// applies the prefix.
		return this.replace(usePrefix, new Pair.StringPair[0]);
	}

	/**
	 * Subsitutes the parts/params of this message.
	 * 
	 * @param usePrefix if the prefix shall be used
	 * @param subs the substitution parameters ([String|String]: target - replacement)
	 * @return the generated message
	 */
	public String replace(boolean usePrefix, Pair.StringPair... subs) {
		// Substitutions work on a local copy of currentValue and never change the stored text, so
		// each call starts from the unfilled template.
		String result = this.currentValue;
		if(subs != null) {
			for(Pair.StringPair current : subs) {
				// The target is used as a regular expression while the replacement is quoted, so a
				// name containing "$" or "\" is inserted literally. Null pairs are skipped, and
				// pairs apply in order, so a replacement that contains a later target is replaced
				// again.
				result = (current != null ? result.replaceAll(current.getFirst(), Matcher.quoteReplacement(current.getSecond())) : result);
			}
		}

		// The prefix is looked up on every call, so a changed main configuration affects the next
		// message without reloading the messages.
		String prefix = PluginBase.CONFIG.getString("prefix");
		// No prefix is added when none is configured, when usePrefix is false or when the text is
		// empty, so an empty message never becomes a lone prefix. A prefix "[P]" and the text "Hi"
		// give "[P] Hi".
		result = (prefix != null && usePrefix && !result.isEmpty() ? prefix + ' ' + result : result);
		return result;
	}

	/**
	 * Subsitutes the parts/params of this message and adds the prefix, if set.
	 * 
	 * @param subs the substitution parameters ([String|String]: target - replacement)
	 * @return the generated message
	 */
	public String replace(Pair.StringPair... subs) {
		return this.replace(true, subs);
	}

	/**
	 * Reloads the message texts and loads additional not-implemented messages. 
	 */
	public static void reload() {
		// The first call creates the messages file and registers all defaults; later calls reread
		// the file. Both then take the texts from the file.
		if(MESSAGES == null) {
			MessagePath.loadFromConfig(new AdditionalConfig(PluginBase.MAIN.getDataFolder(), FILE_NAME));
		} else {
			MESSAGES.reload();
		}

		// Every constant is refreshed; a key missing from the file or holding a non-string value,
		// such as a section, falls back to the built-in default rather than yielding null.
		final FileConfiguration config = MESSAGES.getConfig();
		for(MessagePath messagePath : MessagePath.values()) {
			messagePath.currentValue = (config.isString(messagePath.path) ? config.getString(messagePath.path) : messagePath.defaultValue);
		}
	}

	/**
	 * Loads the customizable messages from the given configuration.
	 * 
	 * @param cfg the messages config
	 */
	private static void loadFromConfig(AdditionalConfig cfg) {
		// The field is set first, so reload() reads this same configuration once this method
		// returns.
		MESSAGES = cfg;

		final FileConfiguration config = MESSAGES.getConfig();
		for(MessagePath messagePath : MessagePath.values()) {
			// Registering each key with its default lets copyDefaults supply entries that the file
			// lacks.
			config.addDefault(messagePath.path, messagePath.defaultValue);
		}
		// With copyDefaults enabled, saving writes defaults only for missing keys, while texts
		// already in the file stay as they are.
		config.options().copyDefaults(true);

		// Writes the file to disk, so it contains a key for every constant, including ones that
		// were absent before.
		MESSAGES.save();
	}
}
