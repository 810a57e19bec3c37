// Stand-in for the Bukkit API: chat colours as the section sign followed by a code letter.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a');

    private static final String CODES = "0123456789abcdefklmnor";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Turns each altColorChar followed by a valid colour or format code into the section sign form. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i < text.length - 1; i++) {
            char next = Character.toLowerCase(text[i + 1]);
            if (text[i] == altColorChar && CODES.indexOf(next) >= 0) {
                text[i] = '\u00a7';
                text[i + 1] = next;
            }
        }
        return new String(text);
    }
}
