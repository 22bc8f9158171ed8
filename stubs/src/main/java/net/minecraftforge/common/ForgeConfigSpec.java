// Stand-in of Forge 1.20.1 ForgeConfigSpec: only what the mod and the host call.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** A config schema: values answer their default until a config file (see load) or set() gives them one. */
public class ForgeConfigSpec {
    private final Map<String, BooleanValue> values;

    private ForgeConfigSpec(Map<String, BooleanValue> values) { this.values = values; }

    /** Host use: every value back to its default. */
    public void reset() { values.values().forEach(v -> v.value = null); }

    /** Host use: reads a flat TOML file ([section] headers, key = value lines); missing file = defaults. */
    public void load(Path file) throws java.io.IOException {
        if (!Files.exists(file)) return;
        String section = "";
        for (String raw : Files.readAllLines(file)) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) { section = line.substring(1, line.indexOf(']')).strip() + "."; continue; }
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            BooleanValue value = values.get(section + line.substring(0, eq).strip());
            if (value != null) value.set(Boolean.parseBoolean(line.substring(eq + 1).strip()));
        }
    }

    public static class Builder {
        private final Map<String, BooleanValue> values = new LinkedHashMap<>();

        /** Comments only go into the file Forge writes; the stand-in writes none. */
        public Builder comment(String... lines) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue);
            values.put(path, value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new LinkedHashMap<>(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        T value;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        @Override
        public T get() { return value != null ? value : defaultValue; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }
}
