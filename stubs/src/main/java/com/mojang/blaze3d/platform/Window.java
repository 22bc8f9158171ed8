// Stand-in of Minecraft 1.20.1 Window: only what the mod and the host call. A fixed window, gui-scaled to 427x240.
package com.mojang.blaze3d.platform;

public final class Window {
    public int getGuiScaledWidth() { return 427; }

    public int getGuiScaledHeight() { return 240; }

    public int m_85445_() { return getGuiScaledWidth(); } // getGuiScaledWidth

    public int m_85446_() { return getGuiScaledHeight(); } // getGuiScaledHeight
}
