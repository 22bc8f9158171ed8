// Stand-in of Minecraft 1.20.1 ComponentContents: only what the mod and the host call.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;

public interface ComponentContents {
    ComponentContents EMPTY = new LiteralContents("");

    /** Stand-in: the plain text of these contents alone (siblings not included). */
    String resolveText();
}
