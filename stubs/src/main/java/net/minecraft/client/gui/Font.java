// Stand-in of Minecraft 1.20.1 Font: only what the mod and the host call. A fixed-width font: 6 px per char, 9 px lines.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92714_ = 9; // lineHeight

    public int width(String text) { return text == null ? 0 : text.length() * CHAR_WIDTH; }

    public int width(FormattedText text) { return width(text.getString()); }

    public int m_92895_(String text) { return width(text); } // width

    public int m_92852_(FormattedText text) { return width(text); } // width

    /** The longest start of text that fits in maxWidth pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH)));
    }
}
