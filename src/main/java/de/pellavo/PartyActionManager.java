package de.pellavo;

import de.pellavo.commands.PartyCommand;
import de.pellavo.util.AdditionalConfig;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/**
 * This singleton class is used for customised commands and signs, allowing partys to execute
 * programmed commands.
 */
public final class PartyActionManager extends PluginBase implements Listener {
	
	/**
	 * The permission node for using commands as party leader which don't match a configured 
	 * party command.
	 */
	private static final String		CUSTOM_CMD_PERMISSION = "imcparty.custom_party_cmd";
	/**
	 * The string used for indicating that a command shall be delegated to the party.
	 */
	private static final String		CUSTOM_CMD_INDICATOR = " -party";
	/**
	 * The prefix of a command line typed in chat.
	 */
	private static final String		COMMAND_PREFIX = "/";
	/**
	 * The wildcard used in command keys, which may appear in config.yml.
	 */
	protected static final String	WILDCARD = "*";
	/**
	 * This String is used for command data sections within sign data sections.
	 * It is appended to the current sign's path within the external signs.yml file, e.g. "40.command"
	 */
	private static final String		SIGN_COMMAND_PATH_SUFFIX = "command";
	/**
	 * This String is used for sub value sections within command data sections.
	 * It is used for specifying that the owner himself shall execute the registered
	 * command as well.
	 */
	private static final String		SIGN_OWNER_CMD_PATH_SUFFIX = "ownerAlsoExecutes";
	
	/**
	 * The single instance of this class.
	 */
	private static PartyActionManager INSTANCE;
	
	/**
	 * This field contains all party sign locations and its belonging commands and execution data.
	 * If no data is referred to a sign (mapped to null), a general sign is present, for which
	 * a sign click event simulation is appropriate instead of a command delegation routine.
	 */
	private final Map<Location,Pair<String,Boolean>> partySigns;
	
	/**
	 * This field contains the YAML-file holding the data which is saved in {@link #partySigns}.
	 */
	private final AdditionalConfig signsFileConfig;
	
	/**
	 * Creates a new singleton instance of this class.
	 * This constructor loads the signs.yml from the plugin's data folder and saves all
	 * commands for registered special signs found therein.
	 */
	private PartyActionManager() {
		signsFileConfig = new AdditionalConfig(MAIN.getDataFolder(), "signs");
		partySigns = new HashMap<>();
		reloadSignConfiguration();
	}
	
	/**
	 * This function is being called in the event of a party leader running a command.
	 * @param e the event
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void handlePartyCommand(final PlayerCommandPreprocessEvent e) {
		if(e==null) {return;}
		final Player sender = e.getPlayer();
		final Party concerned = MAIN.getParty(sender);
		if(concerned==null) {return;}
		if(!concerned.isOwner(sender)) {return;}
		boolean partyCommand;
		String command = e.getMessage().replaceFirst(COMMAND_PREFIX, "");
		partyCommand = command.toLowerCase().endsWith(CUSTOM_CMD_INDICATOR.toLowerCase()) && sender.hasPermission(CUSTOM_CMD_PERMISSION);
		if(partyCommand) {
			//eliminate flag
			command = command.substring(0,command.length()-CUSTOM_CMD_INDICATOR.length());
			e.setMessage(COMMAND_PREFIX+command);
		}
		else {
			partyCommand = isConfigCommand(command);
		}
		if(partyCommand) {
			delegateCommand(concerned, command);
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void handlePartySignClick(final PlayerInteractEvent e) {
		if(e==null) {return;}
		if(!e.hasBlock()) {return;}
		final Block signBlock = e.getClickedBlock();
		if(!(signBlock.getState() instanceof Sign)) {return;}
		final Player clicking = e.getPlayer();
		final Party party = MAIN.getParty(clicking);
		if(party==null) {return;}
		if(!party.isOwner(clicking)) {return;}
		Location loc = signBlock.getLocation();
		if(partySigns.containsKey(loc)) {
			Pair<String,Boolean> commandData = partySigns.get(loc);
			if(commandData==null) {
				/* no data refers to this sign, therefore it is a general sign
				 * --> fire another PlayerInteractEvent for each member of this party
				*/
				PluginManager plm = Bukkit.getPluginManager();
				Action action = e.getAction();
				BlockFace blockFace = e.getBlockFace();
				ItemStack item = e.getItem();
				Event.Result useItem = e.useItemInHand();
				Event.Result useBlock = e.useInteractedBlock();
				boolean cancelled = e.isCancelled();
				for(final Player member : party) { //calls new events for each player separately
					//called general sign clicked by this member
					PlayerInteractEvent toCall = new PlayerInteractEvent(member, action, item, signBlock, blockFace);
					toCall.setUseItemInHand(useItem);
					toCall.setUseInteractedBlock(useBlock);
					toCall.setCancelled(cancelled);
					plm.callEvent(toCall);
				}
			}
			else {
				String command = commandData.getFirst();
				boolean ownerAlsoExecutes = commandData.getSecond();
				boolean onlyOwner = isConfigCommand(command) && ownerAlsoExecutes;
				if(!onlyOwner) {
					delegateCommand(party, command);
				}
				if(ownerAlsoExecutes) {
					if(onlyOwner) { //run as typed, so that handlePartyCommand hands it to the members
						clicking.chat(COMMAND_PREFIX+command);
					}
					else {
						Bukkit.dispatchCommand(clicking, command);
					}
				}
			}
		}
	}
	
	/**
	 * @return a newly created instance of - potentially private or inner - class {@link SignSetupCommand}.
	 */
	public PartyCommand newSignSetupCommand() {
		return new SignSetupCommand();
	}
	
	/**
	 * This method reloads the configuration of special signs.
	 * It parses the signs.yml file.
	 */
	protected void reloadSignConfiguration() {
		//uncache old
		partySigns.clear();
		//cache new, read again from signs.yml
		signsFileConfig.reload();
		final FileConfiguration cfg = signsFileConfig.getConfig();
		ConfigurationSection currentSection;
		Location loaded;
		for(final String key : cfg.getKeys(false)) {
			currentSection = cfg.getConfigurationSection(key);
			if(currentSection==null) {continue;} //not a section
			//load and resolve block location
			loaded = AdditionalConfig.loadBlockLocation(currentSection);
			if(loaded==null) {continue;} //no location could be loaded
			partySigns.put(loaded, (currentSection.isString(SIGN_COMMAND_PATH_SUFFIX)
					? new Pair<>	(currentSection.getString(SIGN_COMMAND_PATH_SUFFIX),
									 currentSection.getBoolean(SIGN_OWNER_CMD_PATH_SUFFIX))
					: null)); //load whether or not a command is indicated
			//(no command is viewed as "party sign")
		}
	}
	
	/**
	 * @param command the command to test
	 * @return whether or not the passed command line is configured to be a party command.
	 */
	private static boolean isConfigCommand(String command) {
		command = command.replaceAll(String.valueOf(' '),"");
		boolean registered = false;
		final List<String> registeredCommands = CONFIG.getStringList("PartyCommands.registration");
		String currentRegisteredCmd;
		int wildCardIndex;
		for(int i = 0; i<registeredCommands.size() && !registered; i++) {
			currentRegisteredCmd = registeredCommands.get(i).replaceAll(String.valueOf(' '),"");
			registered = currentRegisteredCmd.equalsIgnoreCase(command);
			if(!registered) { //test for wildcards
				wildCardIndex = currentRegisteredCmd.indexOf(WILDCARD);
				switch(wildCardIndex) {
					case -1: //wildcard not present --> not registered
						break;
					case 0: //wildcard not preceded by further characters at all --> every command matches
						registered = true;
						break;
					default:
						registered = currentRegisteredCmd.substring(0,wildCardIndex).equalsIgnoreCase(
								command.substring(0,wildCardIndex<=command.length() ? wildCardIndex : command.length()));
						break;
				}
			}
		} //inverted matching if only unregistered commands are allowed
		return (CONFIG.getBoolean("PartyCommands.allowOnlyUnregistered") ? !registered : registered);
	}
	
	/**
	 * Executes the concerned command by the party leader as all players related to this party at once.
	 * @param party the party for which the command shall be run
	 * @param commandLine the command to run as the entire party
	 */
	private static void delegateCommand(final Party party, final String commandLine) {
		final Player owner = party.getOwner();
		//print message to owner before he himself runs the command, because message syntax could be scrambled otherwise 
		sendMessage(owner, MessagePath.PARTY_COMMAND.replace(new Pair.StringPair("%syntax%",commandLine))); //detailed message for party leader
		for(final Player current : party) {
			Bukkit.dispatchCommand(current, commandLine);
		}
		//log message
		Set<String> memberNames = party.getMemberNames();
		int memberAmount = memberNames.size();
		MAIN.getLogger().info(owner.getName()+" --> {"+buildStringFromArray(memberNames.toArray(new String[memberAmount]), 0, memberAmount-1,", ")+"}"+"\n"+"command: "+COMMAND_PREFIX+commandLine);
	}
	
	/**
	 * This method serves for getting the path of the next free sign data section within a given configuration
	 * used for storing special party signs.
	 * @param signsConfig the signs.yml as FileConfiguration
	 * @return the first unused numeric path, counting up from 0.
	 */
	private static String nextSignPath(FileConfiguration signsConfig) {
		String path;
		int signId = 0;
		while(true) {
			path = String.valueOf(signId);
			if(signsConfig.get(path)==null) {return path;}
			signId++;
		}
	}
	
	/**
	 * @return the single instance of this class.
	 */
	public static PartyActionManager getInstance() {
		if(INSTANCE==null) {
			INSTANCE = new PartyActionManager();
		}
		return INSTANCE;
	}
	
	/**
	 * This command registers and saves party signs to the signs.yml.
	 */
	private final class SignSetupCommand extends PartyCommand {
		
		/**
		 * @see PartyCommand#execute(CommandSender, String[])
		 */
		@Override
		protected void execute(CommandSender sender, String[] args) {
			//syntax: x y z [ownerAlsoExecutes] [command...]
			if(args.length<3) {
				syntaxError(sender); //error if not all coords are specified
				return;
			}
			//parse coords
			int[] coords = new int[3];
			for(int i = 0; i<coords.length; i++) { //load and parse coordinate data
				try {
					coords[i] = Integer.valueOf(args[i]);
				}
				catch(NumberFormatException numFormEx) {
					sendMessage(sender, MessagePath.ILLEGAL_NUMBER_FORMAT.replace(new Pair.StringPair("%value%",args[i])));
					return;
				}
			}
			Location signLocation = new Location(((Player)sender).getWorld(), coords[0], coords[1], coords[2]);
			Pair.StringPair replacePosition = new Pair.StringPair("%value%",buildStringFromArray(args, 0, 2, '/'));
			MessagePath resultMessage;
			if(signLocation.getBlock().getState() instanceof Sign) { //is a sign
				//cache a new special sign to the data file
				final FileConfiguration signCfg = signsFileConfig.getConfig();
				//create and add empty data section
				final String storagePath = nextSignPath(signCfg);
				final ConfigurationSection signSection = signCfg.createSection(storagePath);
				//save block location
				AdditionalConfig.saveBlockLocation(signSection,signLocation);
				//prepare
				Pair<String,Boolean> commandData = null; //--> no command
				if(args.length>=4) { //sign has command
					final boolean ownerExecutionArgFound =
								//executing flag is indicated, minimum index of first command string character is 4
								args.length>=5 &&
								//it is a valid argument flag
								(args[3].equalsIgnoreCase(Boolean.TRUE.toString()) || args[3].equalsIgnoreCase(Boolean.FALSE.toString()));
					final boolean ownerAlsoExecutes = (ownerExecutionArgFound ? Boolean.parseBoolean(args[3]) : false);
					final String signCommand = buildStringFromArray(args, (ownerExecutionArgFound ? 4 : 3), args.length-1, ' ');
					//add command to data section
					signSection.set(SIGN_COMMAND_PATH_SUFFIX, signCommand);
					signSection.set(SIGN_OWNER_CMD_PATH_SUFFIX, ownerAlsoExecutes);
					//add command to command data object
					commandData = new Pair<>(signCommand, ownerAlsoExecutes);
				}
				//save to file
				signsFileConfig.save();
				//put to cache
				partySigns.put(signLocation, commandData);
				resultMessage = MessagePath.REGISTER_PARTY_SIGN;
			}
			else {
				resultMessage = MessagePath.NO_SIGN;
			}
			sendMessage(sender, resultMessage.replace(replacePosition));
		}
		
		/**
		 * @see PartyCommand#complete(CommandSender, String[])
		 */
		@Override
		protected List<String> complete(CommandSender sender, String[] args) {
			return new ArrayList<>();
		}
		
	}

}
