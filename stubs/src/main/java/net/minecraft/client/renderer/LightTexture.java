// Stand-in of Minecraft 1.20.1 LightTexture: only what the mod calls (packed full-bright light coordinates).
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;
}
