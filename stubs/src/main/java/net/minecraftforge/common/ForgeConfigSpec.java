// Stand-in of Forge 1.20.1 ForgeConfigSpec: only what the mod and the host call.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** A config schema: values answer their default until a config file (see load) or set() gives them one. */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    /** Values by dotted path ("section.key"). */
    public Map<String, ConfigValue<?>> getValues() { return values; }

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
            ConfigValue<?> value = values.get(section + line.substring(0, eq).strip());
            if (value != null) value.setFromText(line.substring(eq + 1).strip());
        }
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder comment(String... lines) { comment.addAll(List.of(lines)); return this; }
        public Builder translation(String key) { return this; }
        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <V, T extends ConfigValue<V>> T add(String name, T value) {
            String key = String.join(".", path) + (path.isEmpty() ? "" : ".") + name;
            value.path = key;
            value.comment = String.join("\n", comment);
            comment.clear();
            values.put(key, value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) { return add(path, new ConfigValue<>(() -> defaultValue, v -> true)); }
        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) { return add(path, new ConfigValue<>(() -> defaultValue, validator)); }
        public BooleanValue define(String path, boolean defaultValue) { return add(path, new BooleanValue(defaultValue)); }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue, v -> v instanceof Integer i && i >= min && i <= max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(defaultValue, v -> v instanceof Double d && d >= min && d <= max));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new LinkedHashMap<>(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        String path;
        String comment;
        private T value;

        ConfigValue(Supplier<T> defaultSupplier, Predicate<Object> validator) {
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        public List<String> getPath() { return List.of(path.split("\\.")); }
        public String getComment() { return comment; }
        public T getDefault() { return defaultSupplier.get(); }

        @Override
        public T get() { return value != null ? value : getDefault(); }

        /** Sets the value; an invalid one falls back to the default, as Forge corrects a bad file. */
        public void set(T value) { this.value = validator.test(value) ? value : null; }

        @SuppressWarnings("unchecked")
        void setFromText(String text) {
            Object def = getDefault();
            Object parsed;
            try {
                if (def instanceof Boolean) parsed = Boolean.parseBoolean(text);
                else if (def instanceof Integer) parsed = Integer.parseInt(text);
                else if (def instanceof Long) parsed = Long.parseLong(text);
                else if (def instanceof Double) parsed = Double.parseDouble(text);
                else parsed = text.startsWith("\"") && text.endsWith("\"") && text.length() > 1 ? text.substring(1, text.length() - 1) : text;
            } catch (NumberFormatException e) {
                parsed = null;
            }
            set((T) parsed);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(() -> defaultValue, v -> v instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, Predicate<Object> validator) { super(() -> defaultValue, validator); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, Predicate<Object> validator) { super(() -> defaultValue, validator); }
    }
}
