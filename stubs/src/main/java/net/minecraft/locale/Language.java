// Stand-in of Minecraft 1.20.1 Language: only what the mod and the host call.
// One table (en_us); the host fills it from the mods' assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import standin.host.HostHooks;

public class Language {
    private static final Pattern UNSUPPORTED_FORMAT = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static Language instance = new Language();
    private final Map<String, String> table = new HashMap<>();

    static { HostHooks.onReset(() -> instance = new Language()); }

    public static Language getInstance() { return instance; }
    public static void inject(Language language) { instance = language; }

    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }

    /** Host: adds or replaces one entry. */
    public void put(String key, String value) { table.put(key, value); }

    /** Host: installs a fresh instance holding this table (%d/%f turned into %s as the game loads them). */
    public static void loadHostTable(Map<String, String> table) {
        Language l = new Language();
        table.forEach((k, v) -> l.put(k, UNSUPPORTED_FORMAT.matcher(v).replaceAll("%$1s")));
        inject(l);
    }
}
