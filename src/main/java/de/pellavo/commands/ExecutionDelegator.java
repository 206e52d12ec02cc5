package de.pellavo.commands;

import de.pellavo.MessagePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

/**
 * instances of this class provide the basic and general command
 * execution/completion behavior inplemented in {@link PartyCommand}s with
 * delegated performance behavior to the {@link PartyCommand} object declared
 * for the sub command (stored in its instances of {@link CommandType}) while
 * executing {@link #execute(CommandSender, String[]) execute} or
 * {@link #complete(CommandSender, String[]) complete};
 * 
 *
 */
public final class ExecutionDelegator extends PartyCommand
    implements TabExecutor
{
  
  /**
   * instantiates a new PartyCommand object that hosts as a parent command with
   * sub commands implemented by {@link PartyCommand} objects declared by
   * {@link CommandType} constants;
   */
  protected ExecutionDelegator()
  {
    
  }
  
  
  /*
   * TabExecutor overrides
   */
  
  @Override
  public boolean onCommand(CommandSender sender, Command command, String label,
      String[] args)
  {
    // null checks on parameters
    if(sender == null || args == null) return false;
    // correct sender?
    if(senderIsAppropriate(sender))
    {
      // delegate execution
      this.execute(sender, args);
    }
    // warnings already sent by the actual executing PartyCommand
    // return true
    return true;
  }
  
  /**
   * suggestions are filtered by case-insensitive prefix of the last argument, e.g. "In" keeps
   * "invite" and "info" and drops "kick". An empty last argument keeps everything.
   */
  @Override
  public List<String> onTabComplete(CommandSender sender, Command command,
      String label, String[] args)
  {
    // null checks on parameters
    if(sender == null || args == null) return null;
    // senders that fail the check get an empty list, so nothing is suggested to them.
    List<String> completions = senderIsAppropriate(sender)
        ? this.complete(sender, args) : new ArrayList<String>();
        String argumentToComplete = args[args.length - 1].toLowerCase();
        if(argumentToComplete == null || argumentToComplete.isEmpty()) return completions;
        // non-matches are collected and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<String> toRemove = new ArrayList<String>();
        for(String possible : completions)
        {
          if(!possible.toLowerCase().startsWith(argumentToComplete))
          {
            toRemove.add(possible);
          }
        }
        completions.removeAll(toRemove);
        return completions;
  }
  
  
  /*
   * PartyCommand overrides
   */
  
  @Override
  protected void execute(CommandSender sender, String[] args)
  {
    // need at least one argument
    if(args.length >= 1)
    {
      // retrieve the command type named by the first argument
      CommandType toPerform = CommandType.byString(args[0]);
      // declare the arguments that are passed to the actual executer
      String[] delegationArgs;
      // default or invalid command?
      if(toPerform == null || toPerform == CommandType.MAIN)
      {
        // set toPerform to default
        toPerform = CommandType.DEFAULT_COMMAND.getFirst();
        // copy respecive arguments
        delegationArgs = CommandType.DEFAULT_COMMAND.getSecond().clone();
      }
      else
      {
        // get arguments minus the command indicator argument
        delegationArgs = removeFirstArgument(args);
      }
      // get the actual executing PartyCommand object
      PartyCommand executor = toPerform.getExecutor();
      // check whether the sender has the appropriate permission / is the proper object
      if(executor.senderIsAppropriate(sender)) executor.execute(sender,
          delegationArgs);
    }
    // no command argument specified, send plugin information
    else
    {
      // send plugin information message to the sender
      sendMessage(sender, MessagePath.PLUGIN_INFO.toString());
    }
  }
  
  /**
   * with zero or one argument this suggests every indicator except MAIN's. With two or more, the
   * first argument picks the subcommand, which completes the remaining arguments without it. An
   * unknown first argument runs the default help command, and "party" (this.type, set to MAIN by
   * CommandType) sends a syntax error; both cases return an empty list.
   */
  @Override
  protected List<String> complete(CommandSender sender, String[] args)
  {
    List<String> completions;
    
    // at least two arguments?
    if(args.length >= 2)
    {
      // retrieve the command type named by the first argument
      CommandType chosen = CommandType.byString(args[0]);
      // invalid command?
      if(chosen == null)
      {
        // execute the default command instead
        PartyCommand defaultCommand =
            CommandType.DEFAULT_COMMAND.getFirst().getExecutor();
        // check whether the sender has the appropriate permission / is the proper object
        if(defaultCommand.senderIsAppropriate(sender))
          defaultCommand.execute(sender,
              CommandType.DEFAULT_COMMAND.getSecond().clone());
      }
      // recursion?
      else if(chosen == this.type)
      {
        // send syntax error message to the sender
        syntaxError(sender);
      }
      else
      {
        // delegate the call to the chosen command
        // get the actual executing PartyCommand object
        PartyCommand executor = chosen.getExecutor();
        // check whether the sender has the appropriate permission / is the proper object
        if(executor.senderIsAppropriate(sender))
          return executor.complete(sender, removeFirstArgument(args));
      }
      // return an empty list
      return new ArrayList<String>();
    }
    // return command indicators
    // instantiate
    completions = new ArrayList<String>();
    // iterate types
    for(CommandType ct : CommandType.values())
    {
      // not main command type?
      if(ct != CommandType.MAIN)
      {
        // add indicator to completions
        completions.add(ct.getCommandIndicator());
      }
    }
    return completions;
  }
  
  /**
   * @param arguments
   *        the arguments from which the first argument should be removed
   * @return the specified array of arguments without its first element, and
   *         therefore {@code length - 1}.<br>
   *         When the specified array does not have at least one element, the
   *         specified array is returned.
   */
  private static String[] removeFirstArgument(String[] arguments)
  {
    // instantiate array list with arguments
    ArrayList<String> argList = new ArrayList<String>(Arrays.asList(arguments));
    // remove first element
    try
    {
      // remove(0) on an empty list throws IndexOutOfBoundsException, so an empty input is returned
      // as is. Otherwise, e.g., ["kick", "Steve"] becomes ["Steve"].
      argList.remove(0);
    }
    // empty argument collection?
    catch(IndexOutOfBoundsException indexEx)
    {
      // return the empty original array
      return arguments;
    }
    // else convert array list to array and return it
    return argList.toArray(new String[argList.size()]);
  }
  
}
