// Stand-in of Minecraft 1.20.1 KeyMapping: only what the mod and the host call. A named key bound to a GLFW key code.
package net.minecraft.client;

public class KeyMapping {
    private final int key;

    public KeyMapping(String name, int keyCode, String category) { this.key = keyCode; }

    /** True when the pressed key is the one this mapping is bound to. */
    public boolean matches(int keyCode, int scanCode) { return keyCode != -1 && keyCode == key; }

    public boolean m_90832_(int keyCode, int scanCode) { return matches(keyCode, scanCode); } // matches
}
