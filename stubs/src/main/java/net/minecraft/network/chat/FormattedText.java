// Stand-in of Minecraft 1.20.1 FormattedText: only what the mod and the host call.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text, translations resolved. */
    String getString();
}
