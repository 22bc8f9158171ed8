// Stand-in of Minecraft 1.20.1 LiteralContents: only what the mod and the host call.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
    @Override public String resolveText() { return text; }
    @Override public String toString() { return "literal{" + text + "}"; }
}
