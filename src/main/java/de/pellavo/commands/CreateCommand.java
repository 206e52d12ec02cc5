package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.util.Pair;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * creates a party owned by the sender, and the name is all arguments joined with single spaces. An
 * empty name or one longer than 25 characters is replaced by the config default rather than cut,
 * e.g. a 30-character name is dropped. The default itself is cut to 25 characters after %owner% is
 * filled in.
 */
public final class CreateCommand extends PartyCommand
{
  /*
   * constants
   */
  // maximum length of party names
  private static final int PARTY_NAME_MAX_LENGTH = 25;
  
  /*
   * constructors
   */
  
  /**
   * instantiates a new PartyCommand object to create parties;
   */
  protected CreateCommand()
  {}
  
  /*
   * PartyCommand implementation
   */
  
  @Override
  protected void execute(CommandSender commandSender, String[] args)
  {
    // player
    Player sender = (Player) commandSender;
    // check if player is already in party
    if(MAIN.getParty(sender) != null)
    {
      // tell player that he needs to leave his party first
      sendMessage(sender, MessagePath.ALREADY_IN_PARTY.toString());
      // done
      return;
    }
    // the party name
    String partyName = "";
    // party name provided?
    if(args.length > 0)
    {
      // rebuild args to string, with a space between each word
      partyName = buildStringFromArray(args, 0, args.length - 1, SPACE);
    }
    // <=> no party name specified or name too long?
    if(partyName.isEmpty() || partyName.length() > PARTY_NAME_MAX_LENGTH)
    {
      // set name to default = get default name from config and replace %owner% with player name
      partyName = getDefaultName(sender);
    }
    // a new party was just created
    Party par = new Party(sender, partyName);
    // --- send message to player that he successfully created a party ---
    sendMessage(sender,
        MessagePath.PARTY_CREATE.replace(
            new Pair.StringPair("%party%", par.getName())));
    // done
    return;
  }
  
  /**
   * offers the default name only for the first argument (argLen 1, so pos 0) and only to players
   * not yet in a party. Later words of a multi-word name get no suggestion.
   */
  @Override
  protected List<String> complete(CommandSender sender, String[] args)
  {
    // create list for onTabComplete
    List<String> complete = new LinkedList<String>();
    // length of the already chosen parts
    int argLen = args.length;
    // length of the parts that can be chosen
    int possArgLen = 1;
    // current position
    int pos = argLen - 1;
    
    // arg length valid and not null?
    if(argLen <= possArgLen && pos >= 0)
    {
      // make sure its a player
      Player p = (Player) sender;
      // case we are on the last command part: autofillable party name
      // player not yet in party?
      if(MAIN.getParty(p) == null) complete.add(getDefaultName(p));
    }
    
    // return list
    return complete;
  }
  
  /**
   * @param owner
   *        the player whose name substitutes the {@code %owner%} placeholder in
   *        default party name
   * @return the default party name from config with its {@code %owner%}
   *         placeholders replaced by specified players name, limited to
   *         {@value #PARTY_NAME_MAX_LENGTH} chars
   */
  private static String getDefaultName(Player owner)
  {
    // build name
    String defaultName = getExistingCoulorString("defaultPartyName")
        .replaceAll("%owner%", owner.getName());
    // too long?
    return defaultName.length() <= PARTY_NAME_MAX_LENGTH ? defaultName
        : defaultName.substring(0, PARTY_NAME_MAX_LENGTH);
  }
  
}
