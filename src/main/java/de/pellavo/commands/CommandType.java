package de.pellavo.commands;

import de.pellavo.ConstantConsumer;
import de.pellavo.MessagePath;
import de.pellavo.PartyActionManager;
import de.pellavo.guis.GuiManager;
import de.pellavo.util.Pair;
import de.pellavo.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * each constant owns one executor, and the constructor points executor.type back at its constant.
 * Help lists commands in declaration order because it walks values(). Indicators are the constant
 * name lowercased without underscores, e.g. DENY_ALL gives "denyall" and the permission node
 * "imcparty.command.denyall". byString takes the first match, so no two constants may reduce to
 * the same indicator.
 */
public enum CommandType implements ConstantConsumer
{
  
  // the main command
  MAIN(new ExecutionDelegator(), true,
      MessagePath.MAIN_SYNTAX,
      MessagePath.MAIN_COMMAND_DESCRIPTION)
      {
        // the only constant that overrides the indicator; all others use the default below.
        @Override
        public String getCommandIndicator()
        {
          // "party" makes MAIN's permission node "imcparty.command.party". A first argument of
          // "party" resolves to MAIN, which the delegator runs as the default help command and
          // refuses during completion.
          return "party";
        }
      },
  
  /*
   * these are in order as they should appear in the help list
   */
  
  // command to list available commands
  HELP(new HelpCommand(), true,
      MessagePath.HELP_COMMAND_SYNTAX,
      MessagePath.HELP_COMMAND_DESCRIPTION),
  // command to reload config & messages
  RELOAD(new ReloadCommand(), true,
      MessagePath.RELOAD_SYNTAX,
      MessagePath.RELOAD_DESCRIPTION),
  // command to create a party
  CREATE(new CreateCommand(), false,
      MessagePath.CREATE_SYNTAX,
      MessagePath.CREATE_DESCRIPTION),
  // command to invite to parties
  INVITE(new InviteCommand(), false,
      MessagePath.INVITE_SYNTAX,
      MessagePath.INVITE_DESCRIPTION),
  // command to join a party
  JOIN(new JoinCommand(), false,
      MessagePath.JOIN_SYNTAX,
      MessagePath.JOIN_DESCRIPTION),
  // command to deny all invitations at once
  DENY_ALL(new DenyCommand(), false,
      MessagePath.DENY_SYNTAX,
      MessagePath.DENY_DESCRIPTION),
  // command to leave a party
  LEAVE(new LeaveCommand(), false,
      MessagePath.LEAVE_SYNTAX,
      MessagePath.LEAVE_DESCRIPTION),
  // command to kick a player from a party
  KICK(new KickCommand(), false,
      MessagePath.KICK_SYNTAX,
      MessagePath.KICK_DESCRIPTION),
  // command to ban/unban a player from a party
  BAN(new BanCommand(), false,
      MessagePath.BAN_SYNTAX,
      MessagePath.BAN_DESCRIPTION),
  // command to delete a party
  DELETE(new DeleteCommand(), false,
      MessagePath.DELETE_SYNTAX,
      MessagePath.DELETE_DESCRIPTION),
  // command to message other players
  MSG(new MessageCommand(), false,
      MessagePath.MSG_COMMAND_SYNTAX,
      MessagePath.MSG_COMMAND_DESCRIPTION),
  // command to publish a party
  PUBLISH(new PublishCommand(), false,
      MessagePath.PUBLISH_SYNTAX,
      MessagePath.PUBLISH_DESCRIPTION),
  // command to randomly join a party
  RANDOM_JOIN(new RandomJoinCommand(), false,
      MessagePath.RANDOM_JOIN_SYNTAX,
      MessagePath.RANDOM_JOIN_DESCRIPTION),
  // command to promote players to owner
  PROMOTE(new PromoteCommand(), false,
      MessagePath.PROMOTE_SYNTAX,
      MessagePath.PROMOTE_DESCRIPTION),
  // command to display parties in a gui
  LIST(GuiManager.getInstance().new ListCommand(), false,
      MessagePath.LIST_SYNTAX,
      MessagePath.LIST_DESCRIPTION),
  // command to display party information in chat
  INFO(GuiManager.getInstance().new InfoCommand(), false,
      MessagePath.INFO_COMMAND_SYNTAX,
      MessagePath.INFO_COMMAND_DESCRIPTION),
  // command to setup interactive signs on which players can select a party they want to join
  SETUP_SIGN(PartyActionManager.getInstance().newSignSetupCommand(), false,
      MessagePath.SETUP_SIGN_SYNTAX,
      MessagePath.SETUP_SIGN_DESCRIPTION);
  
  
  /*
   * static fields
   */
  // the default command
  public static final Pair<CommandType, String[]> DEFAULT_COMMAND =
      new Pair<CommandType, String[]>(CommandType.HELP, PartyCommand.EMPTY_ARGUMENTS);
  // perm node stem for commands
  private static final String COMMAND_PERM_PREFIX =
      "imcparty.command.";
  
  
  /*
   * member fields
   */
  
  // the executable declaration
  private final PartyCommand executor;
  
  /**
   * true lets the console and other non-players run the command. Executors such as BanCommand cast
   * the sender to Player, and help hides commands marked false from non-players.
   */
  private final boolean allowsNonPlayerSenders;
  
  // the syntax message path
  private final MessagePath syntax;
  
  // the description message path
  private final MessagePath description;
  
  /**
   * constructs a new command type enum;
   * 
   * @param newExecutor
   *        the subcommand that should be executed
   * @param nonPlayerSenders
   *        whether non player senders may use the command
   * @param syntaxMessagePath
   *        the message path for the syntax
   * @param descriptionMessagePath
   *        the description for the command
   */
  private CommandType(PartyCommand newExecutor, boolean nonPlayerSenders,
      MessagePath syntaxMessagePath, MessagePath descriptionMessagePath)
  {
    // assign the executor
    this.executor = newExecutor;
    // make the executor refer to this declaration
    this.executor.type = this;
    // set allowed non player senders
    this.allowsNonPlayerSenders = nonPlayerSenders;
    // set syntax message path
    this.syntax = syntaxMessagePath;
    // set description message path
    this.description = descriptionMessagePath;
  }
  
  // instance methods
  
  /**
   * returns the String that identifies this command through a command argument.
   * Default is this constants string representation with no underscores and in
   * lower case; {@link #MAIN} overrides this to return "party".
   * 
   * @return a String of this CommandType as it should appear in the command
   */
  public String getCommandIndicator()
  {
    // default
    return this.toString().toLowerCase().replaceAll("_", "");
  }
  
  /**
   * @return the subcommand that is to be performed when this member is
   *         triggered
   */
  public PartyCommand getExecutor()
  {
    // one executor instance per constant serves every sender and every call, so anything it stores
    // is shared between them.
    return this.executor;
  }
  
  /**
   * @return whether or not this command can be used from non players
   */
  public boolean allowsNonPlayerSenders()
  {
    return this.allowsNonPlayerSenders;
  }
  
  /**
   * @return the path to the syntax message
   */
  public MessagePath getSyntax()
  {
    // HelpCommand prints this and the description as two lines per command, without the plugin
    // prefix.
    return this.syntax;
  }
  
  /**
   * @return the path to the description message
   */
  public MessagePath getDescription()
  {
    return this.description;
  }
  
  /**
   * @param commandSender
   *        the sender that is to be checked
   * @return <code>true</code> if the specified command sender has the
   *         appropriate permission for this CommandType, <code>false</code>
   *         otherwise
   */
  public boolean senderHasPermission(CommandSender commandSender)
  {
    // check perm node
    return commandSender
        .hasPermission(COMMAND_PERM_PREFIX + this.getCommandIndicator());
  }
  
  /**
   * @param by
   *        a nonnull string that represents a command type by its indicator
   * @return the first command type whose indicator equals the specified String
   *         (irrespective of case), or null if no command type can be found for
   *         the specified string
   */
  public static CommandType byString(String by)
  {
    // param
    Util.requireNonNull("Cannot identify sub command by nonexistent argument!", by);
    // init
    CommandType toReturn = null;
    // iterate types
    for(CommandType ct : values())
    {
      // indicator matches param?
      if(ct.getCommandIndicator().equalsIgnoreCase(by))
      {
        // record and break
        toReturn = ct;
        // the first match wins, so a later constant with a duplicate indicator could never be
        // reached.
        break;
      }
    }
    // return
    return toReturn;
  }
  
  /**
   * @return a list of all command indicators identifying their respective
   *         commands
   */
  public static List<String> getIndicatorList()
  {
    // instantiate
    List<String> indicators = new ArrayList<String>();
    // iterate types
    for(CommandType ct : values())
    {
      // record command indicator
      indicators.add(ct.getCommandIndicator());
    }
    // return
    return indicators;
  }
}
