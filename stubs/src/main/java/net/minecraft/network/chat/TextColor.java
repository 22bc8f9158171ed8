// Stand-in of Minecraft 1.20.1 TextColor: only what the mod and the host call.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public record TextColor(int value) {
    @Nullable public static TextColor fromLegacyFormat(ChatFormatting f) { return f.isColor() ? new TextColor(f.getColor()) : null; }
}
