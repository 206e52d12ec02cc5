package de.pellavo.commands;

import de.pellavo.MessagePath;
import de.pellavo.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * instances of this class send a help message about all available commands to
 * the sending player;
 * 
 *
 */
public final class HelpCommand extends PartyCommand
{
  
  // whether or not to use the plugin prefix
  private static final boolean USE_PLUGIN_PREFIX = false;
  
  /**
   * creates a new PartyCommand object for sending help messages;
   * 
   */
  protected HelpCommand()
  {
    
  }
  
  /*
   * PartyCommand implementation
   */

  @Override
  protected void execute(CommandSender sender, String[] args)
  {
    // accepts at most one argument: a 1-based page number ("2" gives page index 1) or a command
    // indicator. Parsing as a number comes first, and a word matching no indicator falls through
    // to page 1. For a single named command, the non-player check runs before the permission
    // check. Pages hold Settings.commandsPerHelpPage entries, or all commands when that is zero or
    // less. For example, 10 executable commands at 4 per page give 3 pages: page 3 shows entries 8
    // and 9, printInfo skips its two empty slots, and page 0 or page 4 gets the invalid page
    // message.
    if(args.length > 1)
    {
      // send info message
      syntaxError(sender);
      return;
    }
    // declare the index of the page the sender wants information on
    int pageIndex = 0;
    // if an argument was specified, it might be a page number or a command indicator
    if(args.length == 1)
    {
      // try to parse it to an integer
      try
      {
        // set page index
        pageIndex = Integer.valueOf(args[0]) - 1;
      }
      // not a page number
      catch(NumberFormatException numFormEx)
      {
        // try to parse it to a command indicator
        CommandType requested = CommandType.byString(args[0]);
        // not null?
        if(requested != null)
        {
          // player or console is allowed to execute?
          if(sender instanceof Player == false
              && !requested.allowsNonPlayerSenders())
          {
            // send illegal sender message to inform the sender that he can't execute this command
            sendMessage(sender, MessagePath.ILLEGAL_SENDER.toString());
            // done
            return;
          }
          // has permission for the command?
          if(requested.senderHasPermission(sender))
          {
            // send empty line
            println(sender);
            // send info to the sender about that command
            printInfo(sender, requested);
          }
          else
          {
            // send missing perms message
            sendMessage(sender, MessagePath.MISSING_PERMS.toString());
          }
          // done
          return;
        }
      }
    }
    // get executable commands
    CommandType[] executable = getExecutableCommands(sender);
    // no command to execute
    if(executable.length <= 0)
    {
      // send missing perms message
      sendMessage(sender, MessagePath.MISSING_PERMS.toString());
      // done
      return;
    }
    // else get commands per page configuration setting
    int cmdsPerPage = CONFIG.getInt("Settings.commandsPerHelpPage");
    // check validity of pageIndex
    String illegalPageNumber = MessagePath.INVALID_PAGE_NUMBER
        .replace(new Pair.StringPair("%max%",
            String.valueOf(cmdsPerPage > 0
                ? divideAndRoundUp(executable.length, cmdsPerPage) : 1)));
    // negative?
    if(pageIndex < 0)
    {
      // send invalid page number message
      sendMessage(sender, illegalPageNumber);
      // done
      return;
    }
    // instantiate list with the commands the sender wants information on
    CommandType[] printInfoAbout;
    // commands per page limited?
    if(cmdsPerPage > 0)
    {
      // instantiate array
      printInfoAbout = new CommandType[cmdsPerPage];
      // counter for this array
      int j = 0;
      // loop through the executable commands of the requested page
      for(int i = cmdsPerPage * pageIndex; i < executable.length
          && j < printInfoAbout.length; i++, j++)
      {
        // fill the list
        printInfoAbout[j] = executable[i];
      }
    }
    // no limit
    else printInfoAbout = executable;
    
    // zero commands to print in this page?
    if(countObjects(printInfoAbout) <= 0)
    {
      // send invalid page number message
      sendMessage(sender, illegalPageNumber);
      // done
      return;
    }
    
    // send empty line
    println(sender);
    // send introduction
    sendMessage(sender, MessagePath.HELP_INTRODUCTION.toString(false));
    // send another blank line
    println(sender);
    // send info to the sender about every executable command
    for(CommandType current : printInfoAbout)
    {
      // send the information
      printInfo(sender, current);
    }
    // done
    return;
  }

  /**
   * suggests the sender's executable indicators, then page numbers from 1 to the page count, or
   * just "1" when pages are unlimited. For example, 10 commands at 4 per page add "1", "2" and
   * "3".
   */
  @Override
  protected List<String> complete(CommandSender sender, String[] args)
  {
    // declare the list to return
    List<String> completions = new ArrayList<String>();
    // add Strings depending on how many arguments were specified
    switch(args.length)
    {
      // no argument, nothing to complete
      case 0:
        // an empty argument array means nothing has been typed yet, so nothing is suggested.
        break;
      // add command indicators and page numbers
      case 1:
        // get executable commands
        CommandType[] executable = getExecutableCommands(sender);
        // and all their indicators
        for(CommandType current : executable)
        {
          // add indicator
          completions.add(current.getCommandIndicator());
        }
        // get commands per page configuration setting
        int cmdsPerPage = CONFIG.getInt("Settings.commandsPerHelpPage");
        // get maximum page number
        int maxPageNumber =
            cmdsPerPage > 0 ? divideAndRoundUp(executable.length, cmdsPerPage)
                : 1;
            // loop through all page numbers
            for(int pageNumber = 1; pageNumber <= maxPageNumber; pageNumber++)
            {
              // add page number
              completions.add(String.valueOf(pageNumber));
            }
            // more than one argument is invalid, so the default case sends the syntax message and
            // the list stays empty.
            break;
      // if there are more argument, this means invalid syntax
      default:
        // send info message
        syntaxError(sender);
    }
    // return the completions declared
    return completions;
  }
  
  /*
   * helper methods
   */
  
  /**
   * prints and sends information on the provided command type to the specified
   * command sender;
   * 
   * @param to
   *        the command sender that should receive the message
   * @param about
   *        the command type about which we want to print information
   */
  private static void printInfo(CommandSender to, CommandType about)
  {
    // null passed?
    if(about == null)
    {
      // nothing to print, done
      return;
    }
    // send indicator & syntax to the sender
    sendMessage(to, about.getSyntax().toString(USE_PLUGIN_PREFIX));
    // send description
    sendMessage(to, about.getDescription().toString(USE_PLUGIN_PREFIX));
    // done
    return;
  }
  
  /**
   * @param forSender
   *        the command sender for which we want to get executable commands
   * @return an array that stores all those command types that can be executed by
   *         the specified command sender
   */
  private static CommandType[] getExecutableCommands(CommandSender forSender)
  {
    // list in which executable types are stored
    List<CommandType> executable = new ArrayList<CommandType>();
    // iterate types
    for(CommandType ct : CommandType.values())
    {
      // player?
      if(forSender instanceof Player || ct.allowsNonPlayerSenders())
      {
        // check the necessary perms
        if(ct.senderHasPermission(forSender)) executable.add(ct);
      }
    }
    // return
    return executable.toArray(new CommandType[executable.size()]);
  }

}
