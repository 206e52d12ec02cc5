package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.guis.GuiManager;
import de.pellavo.util.Pair;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * invites players to the sender's party, and only the owner may use it. With no argument a GUI
 * lists online players who are in no party. Every argument names one player and is checked on its
 * own: a bad name, the sender, a player already in a party or one already invited is reported and
 * skipped, while the rest are still invited.
 */
public final class InviteCommand extends PartyCommand
{
  // instance fields
  private final TargetChosenHandler targetChosenHandler;
  
  // constructor
  protected InviteCommand()
  {
    // created once, since each command object is constructed once by its CommandType constant.
    this.targetChosenHandler = new TargetChosenHandler();
  }
  
  // instance methods
  @Override
  protected void execute(CommandSender sender, String[] args)
  {
    // get player
    Player p = (Player) sender;
    // party existent?
    Party toInviteIn = MAIN.getParty(p);
    if(toInviteIn == null)
    {
      // send not in party message
      sendMessage(sender, MessagePath.NOT_IN_PARTY.toString());
      return;
    }
    // owner?
    if(!toInviteIn.isOwner(p))
    {
      // send not party owner message
      sendMessage(sender, MessagePath.NOT_PARTY_OWNER.toString());
      // done
      return;
    }
    // target missing?
    if(args.length < 1)
    {
      // build the targets list
      List<CommandTarget> targets = new LinkedList<CommandTarget>();
      // iterate online players
      for(Player current : Bukkit.getOnlinePlayers())
      {
        // current not in a party?
        if(MAIN.getParty(current) == null)
        {
          // add to list
          targets.add(new PlayerCommandTarget(current));
        }
      }
      // no valid targets?
      if(targets.size() <= 0)
      {
        // send no players message
        sendMessage(sender, MessagePath.NO_PLAYERS.toString());
        return;
      }
      // else prepare gui
      String title = getExistingCoulorString(
          "GUI.Title.CommandTargetList.players");
      // open list
      GuiManager.getInstance().openGUI(p, title, targets, this.targetChosenHandler);
      // done
      return;
    }
    // else process command argument(s)
    // the replacement to apply for the owner name
    Pair.StringPair replaceOwner = new Pair.StringPair("%owner%", p.getName());
    // the replacement to apply for party names
    Pair.StringPair replacePartyName = new Pair.StringPair("%party%",
        toInviteIn.getName());
    // iterate over the arguments
    for(String playerName : args)
    {
      // process current argument into player
      Player current = getCommandTarget(sender, playerName);
      // null?
      if(current == null) continue;
      // is it the sender?
      if(current.equals(sender))
      {
        // send must not use command on self message
        sendMessage(sender, MessagePath.SELF_COMMAND.toString());
        continue;
      }
      // target in party?
      Pair.StringPair replaceTarget = new Pair.StringPair("%player%", current.getName());
      // this also catches players in the sender's own party, before the already-invited check.
      if(MAIN.getParty(current) != null)
      {
        // send player already in party message
        sendMessage(sender,
            MessagePath.ALREADY_IN_PARTY_OTHERS.replace(replaceTarget));
        continue;
      }
      // else in party already invited?
      if(toInviteIn.isInvited(current))
      {
        // send player already invited message
        sendMessage(sender,
            MessagePath.ALREADY_INVITED.replace(replaceTarget));
        continue;
      }
      // else invite player
      toInviteIn.invite(current);
      // send party members invite message
      toInviteIn
          .broadcast(MessagePath.INVITE.replace(replaceTarget));
      // notify invited player
      sendMessage(current,
          MessagePath.INVITATION.replace(replaceOwner, replacePartyName));
    }
    // done
    return;
  }
  
  /**
   * suggests online players other than the sender who are in no party and not yet invited to it.
   * This applies at every argument position, since execute accepts any number of names.
   */
  @Override
  protected List<String> complete(CommandSender sender, String[] args)
  {
    // create list for completion
    List<String> completions = new LinkedList<String>();
    
    Player p = (Player) sender;
    // party existent and owner?
    Party toInviteIn = MAIN.getParty(p);
    if(toInviteIn != null && toInviteIn.isOwner(p))
    {
      for(Player current : Bukkit.getOnlinePlayers())
      {
        // don't allow self invitation
        if(current.equals(sender)) continue;
        // player must not be in a party and not be invited
        if(MAIN.getParty(current) != null ||
            toInviteIn.isInvited(current)) continue;
        // add current player
        completions.add(current.getName());
      }
    }
    
    // return
    return completions;
  }
  
}
