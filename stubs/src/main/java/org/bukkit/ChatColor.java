// Stand-in for the Bukkit API (Minecraft 1.8): Minecraft's chat colour and format codes, written after '\u00a7'.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
    GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    public static final char COLOR_CHAR = '\u00a7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public char getChar() {
        return code;
    }

    /** True for the sixteen colours, false for formats such as bold and for reset. */
    public boolean isColor() {
        return compareTo(WHITE) <= 0;
    }

    /** The colour or format of a code character, or null for a character that names none. */
    public static ChatColor getByChar(char code) {
        for (ChatColor color : values()) {
            if (color.code == code) return color;
        }
        return null;
    }

    /** Turns altColorChar followed by a valid code character (either case) into a colour code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && getByChar(Character.toLowerCase(chars[i + 1])) != null) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
