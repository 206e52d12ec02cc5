/*
 * Shared constants that classes get by implementing this interface: the '&' colour character and
 * text delimiters, a rate of 20 ticks per second, suffixes for item config keys, message
 * placeholder tokens, preformatted colour strings, and the main command name and permission root.
 */
package de.pellavo;

import org.bukkit.ChatColor;

public interface ConstantConsumer {

    char COLOR_CHAR = '&';
    char COORDINATE_DELIMITER = '/';
    char SPACE = ' ';

    String COLOR_CHAR_STRING = String.valueOf(COLOR_CHAR);
    int TPS = 20;

    int INVENTORY_TITLE_MAX_LENGTH = 32;

    String MATERIAL_SUFFIX = "material";
    String SUB_ID_SUFFIX = "subID";
    String DISPLAY_NAME_SUFFIX = "displayName";
    String LORE_SUFFIX = "lore";

    String VAR_SYNTAX = "%syntax%";
    String VAR_OWNER = "%owner%";
    String VAR_PLAYER = "%player%";
    String VAR_PLAYER_LIST = "%playerList%";
    String VAR_PARTY = "%party%";
    String VAR_VALUE = "%value%";
    String VAR_MAXIMUM = "%max%";
    String DEFAULT_COLOR = "%defaultColor%";
    /**
     * The default colour-mix indicator is the colour character followed by 'x', giving "&x".
     */
    String DEFAULT_COLOUR_MIX_INDICATOR = COLOR_CHAR_STRING + 'x';

    /**
     * These strings are not compile-time constants, so they are computed through PluginBase.format
     * when the interface is first initialized.
     */
    String DEFAULT_PLUGIN_COLOR = PluginBase.format(ChatColor.GRAY);
    String HIGHLIGHT_COLOR = PluginBase.format(ChatColor.DARK_PURPLE);
    String DARK_RED_COLOR = PluginBase.format(ChatColor.DARK_RED);
    String POSITIVE_COLOR = PluginBase.format(ChatColor.GREEN);
    String NEGATIVE_COLOR = DARK_RED_COLOR;
    String COMMAND_DESC_PREFIX = DARK_RED_COLOR + "--> ";

    String MAIN_COMMAND_NAME = "party";
    String BASE_PERMISSION = "imcparty" + '.';
}
