package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * instances of this class delete parties by using {@link Party Party}
 * objects, thereby notifying all party members;
 * 
 *
 */
public final class DeleteCommand extends PartyCommand
{

  /**
   * instantiates a new command object if parties are to be deleted i.e. by an
   * owner;
   * 
   */
  protected DeleteCommand()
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
    // is the player inside a party?
    Party toDelete = MAIN.getParty(p);
    // a null party means the sender belongs to none. Only the owner deletes, and members get the
    // DELETE broadcast before delete() runs.
    if(toDelete == null)
    {
      // send not in party message
      sendMessage(p, MessagePath.NOT_IN_PARTY.toString());
      // done
      return;
    }
    // is the player the party owner?
    if(toDelete.isOwner(p))
    {
      // notify all party members
      toDelete.broadcast(MessagePath.DELETE.toString());
      // delete the players party
      toDelete.delete();
    }
    // not the owner
    else
    {
      // send not owner message
      sendMessage(sender, MessagePath.NOT_PARTY_OWNER.toString());
    }
  }

  /**
   * any argument is a syntax error, so every completion request sends the syntax message.
   */
  @Override
  protected List<String> complete(CommandSender sender, String[] args)
  {
    // all parameter count that are more than zero are wrong syntax
    syntaxError(sender);
    // nothing to suggest
    return new ArrayList<String>();
  }

}
