package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * instances of this class deny all invitations of parties at once for the
 * sending player;
 * 
 *
 */
public final class DenyCommand extends PartyCommand
{
  /**
   * instantiates a new command object if invitations need to be denied by
   * players if there are no parameters;
   * 
   */
  protected DenyCommand()
  {
    
  }

  /*
   * PartyCommand overrides
   */
  
  @Override
  protected void execute(CommandSender sender, String[] args)
  {
    // check length
    if(args.length > 0)
    {
      // send info message
      syntaxError(sender);
      // done
      return;
    }
    // get sender as a player
    Player p = (Player) sender;
    // cache uuid
    UUID uuid = p.getUniqueId();
    // loop through parties
    boolean invitations = false;
    // a player may hold invitations from several parties. Each one is deleted with its
    // notification, and NO_INVITATIONS is sent only when no party had invited the sender.
    for(Party par : MAIN)
    {
      // is in party invited?
      if(par.isInvited(p))
      {
        // delete invitation and notify the player
        par.deleteInvitation(uuid, true);
        // update flag
        invitations = true;
      }
    }
    // no invitations?
    if(!invitations)
    {
      // send no invitations message
      sendMessage(sender, MessagePath.NO_INVITATIONS.toString());
    }
    // done
    return;
  }

  /**
   * the command takes no arguments, so any completion request is answered with the syntax message
   * and an empty list.
   */
  @Override
  protected List<String> complete(CommandSender sender, String[] args)
  {
    // all parameter count that are more than zero are wrong syntax
    syntaxError(sender);
    // return an empty list
    return new ArrayList<String>();
  }

}
