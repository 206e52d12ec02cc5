/*
 * Reloads the plugin and its messages on request, logs this and confirms it to the sender.
 */
package de.pellavo.commands;

import de.pellavo.MessagePath;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public final class ReloadCommand extends PartyCommand
{
	protected ReloadCommand()
	{
	}

	@Override
	protected void execute(final CommandSender cs, final String[] args)
	{
		if (args.length > 0)
			syntaxError(cs);
		else
		{
			MAIN.reloadPlugin();
			// The confirmation is read after both reloads, so it uses the reloaded message text.
			MessagePath.reload();
			MAIN.getLogger().info("Successfully reloaded plugin configuration!");
			sendMessage(cs, MessagePath.PLUGIN_RELOAD.toString());
		}
	}

	@Override
	protected List<String> complete(final CommandSender cs, final String[] args)
	{
		syntaxError(cs);
		return new ArrayList<String>();
	}
}
