// Stand-in of Minecraft 1.20.1 LanguageManager: only what the mod and the host call. The selected language code.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String currentCode;

    public LanguageManager(String currentCode) { this.currentCode = currentCode; }

    public String getSelected() { return currentCode; }

    public String m_264236_() { return getSelected(); } // getSelected
}
