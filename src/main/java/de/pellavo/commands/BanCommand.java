package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.Party;
import de.pellavo.guis.GuiManager;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * toggles whether a player is banned from the sender's party, and only the party owner may use it.
 * With no argument a GUI lists the members and the online banned players, with one argument that
 * player's ban state flips, and two or more arguments are a syntax error.
 */
public final class BanCommand extends PartyCommand
{
  // instance fields
  private final TargetChosenHandler targetChosenHandler;
  
  // constructor
  protected BanCommand()
  {
    this.targetChosenHandler = new TargetChosenHandler();
  }
  
  // instance methods
  @Override
  protected void execute(CommandSender sender, String[] args)
  {
    // argument count
    if(args.length > 1)
    {
      // send info message
      syntaxError(sender);
      return;
    }
    
    // get sender as player and party
    Player p = (Player) sender;
    // the cast throws ClassCastException for a non-player sender; BAN is declared in CommandType
    // as not allowing non-player senders.
    Party toBanFrom = MAIN.getParty(p);
    // party existent?
    if(toBanFrom == null)
    {
      // send not in party message
      sendMessage(sender, MessagePath.NOT_IN_PARTY.toString());
      return;
    }
    // owner?
    if(!toBanFrom.isOwner(p))
    {
      // send not party owner message
      sendMessage(sender, MessagePath.NOT_PARTY_OWNER.toString());
      return;
    }
    
    // target argument missing
    if(args.length < 1)
    {
      // build list of command targets
      List<CommandTarget> possibleTargets = new ArrayList<CommandTarget>(
          toBanFrom.getSize());
      for(Player member: toBanFrom)
      {
        // add to list
        possibleTargets.add(new PlayerCommandTarget(member));
      }
      // add banned players as well
      String banFlag = translateColors(
          CONFIG.getString("GUI.PlayerIcon.banFlag"));
      // an empty ban flag in the config leaves banned players out of the GUI, so they can then
      // only be unbanned by name.
      if(!banFlag.isEmpty())
      {
        Server server = Bukkit.getServer();
        for(UUID bannedId : toBanFrom.getBannedPlayers())
        {
          // offline banned players are skipped because getPlayer() gives no Player for them.
          OfflinePlayer bannedPlayer = server.getOfflinePlayer(bannedId);
          // not online?
          if(!bannedPlayer.isOnline()) continue;
          // represent
          PlayerCommandTarget representPlayer = new PlayerCommandTarget(
              bannedPlayer.getPlayer());
          representPlayer.setFlag(banFlag);
          // add to list
          possibleTargets.add(representPlayer);
        }
      }
      // list empty?
      if(possibleTargets.size() <= 0)
      {
        // send no player message
        sendMessage(sender, MessagePath.NO_PLAYERS.toString());
        return;
      }
      String title = getExistingCoulorString(
          "GUI.Title.CommandTargetList.players");
      GuiManager.getInstance().openGUI(p, title, possibleTargets,
          this.targetChosenHandler);
      return;
    }
    
    // else get target specified by argument
    Player toBan = getCommandTarget(sender, args[0]);
    // null?
    if(toBan == null) return;
    // change ban status
    boolean banned = toBanFrom.changeBanState(toBan);
    // send banned / unbanned message
    sendMessage(sender,
        (banned ? MessagePath.BAN : MessagePath.UNBAN)
            .replace(new Pair.StringPair("%player%", toBan.getName())));
    // done
    return;
  }
  
  @Override
  protected List<String> complete(CommandSender sender, String[] args)
  {
    // prepare completions list
    List<String> completions = new LinkedList<String>();
    
    // only allow 1 argument
    if(args.length == 1)
    {
      // add party members and banned players to completions
      Player p = (Player) sender;
      Party toBanFrom = MAIN.getParty(p);
      // party existent and owner?
      if(toBanFrom != null && toBanFrom.isOwner(p))
      {
        completions.addAll(toBanFrom.getMemberNames());
        // banned names are suggested as well, since the same argument unbans them.
        completions.addAll(getNamesById(toBanFrom.getBannedPlayers()));
      }
    }
    // invalid argument count
    else syntaxError(sender);
    
    // return
    return completions;
  }
  
}
