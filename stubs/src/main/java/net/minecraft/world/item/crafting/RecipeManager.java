// Stand-in of Minecraft 1.20.1 RecipeManager: only what the mod and the host call.
// The server fills it with loadFromClasspath(ClassLoader): every data/<ns>/recipes/**.json on the classpath,
// parsed by the RecipeSerializer registered under its "type".
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("RecipeManager");
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = Map.of();
    private Map<ResourceLocation, Recipe<?>> byName = Map.of();

    public RecipeManager() {}

    /** Replaces all recipes (real 1.20.1 name). */
    public void replaceRecipes(Iterable<Recipe<?>> list) {
        Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new HashMap<>();
        Map<ResourceLocation, Recipe<?>> names = new LinkedHashMap<>();
        for (Recipe<?> r : list) {
            if (names.put(r.getId(), r) != null) throw new IllegalStateException("Duplicate recipe ignored with ID " + r.getId());
            byType.computeIfAbsent(r.getType(), t -> new LinkedHashMap<>()).put(r.getId(), r);
        }
        recipes = byType;
        byName = names;
    }

    /** Parses the JSON files by id (as the game's apply does); a file that fails is logged and skipped. Returns the count. */
    public int apply(Map<ResourceLocation, JsonElement> files) {
        List<Recipe<?>> list = new ArrayList<>();
        // Forge's apply also skips ids whose path starts with "_" and files whose "conditions"
        // fail; this stub loads both. It also parses in sorted id order and logs any
        // RuntimeException, where the game catches only IllegalArgumentException and
        // JsonParseException.
        for (Map.Entry<ResourceLocation, JsonElement> e : new TreeMap<>(files).entrySet()) {
            try {
                list.add(fromJson(e.getKey(), e.getValue().getAsJsonObject()));
            } catch (RuntimeException ex) {
                LOGGER.error("Parsing error loading recipe {}: {}", e.getKey(), ex.getMessage());
            }
        }
        replaceRecipes(list);
        return list.size();
    }

    /** Loads data/<ns>/recipes/**.json from the class loader's roots (directories and jars). */
    public int loadFromClasspath(ClassLoader loader) { return apply(scanJson(loader, "recipes")); }

    public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        Object unused = RecipeSerializer.SHAPED_RECIPE; // vanilla serializers registered
        // A file without "type" throws NullPointerException here, where the game throws
        // JsonSyntaxException; apply logs and skips either way.
        String type = json.get("type").getAsString();
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null) throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        return serializer.fromJson(id, json);
    }

    // ---- queries ----
    @SuppressWarnings("unchecked")
    private <C extends Container, T extends Recipe<C>> Map<ResourceLocation, T> byType(RecipeType<T> type) {
        return (Map<ResourceLocation, T>) (Map<?, ?>) recipes.getOrDefault(type, Map.of());
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C container, Level level) {
        return byType(type).values().stream().filter(r -> r.matches(container, level)).findFirst();
    }

    public <C extends Container, T extends Recipe<C>> List<T> getAllRecipesFor(RecipeType<T> type) {
        return new ArrayList<>(byType(type).values());
    }

    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }

    public Collection<Recipe<?>> getRecipes() { return recipes.values().stream().flatMap(m -> m.values().stream()).collect(Collectors.toSet()); }

    // ---- classpath data scan (shared with item tags and advancements) ----
    /** All data/<ns>/<dir>/**.json on the loader's roots, by id ns:path (first root wins). */
    public static Map<ResourceLocation, JsonElement> scanJson(ClassLoader loader, String dir) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        for (Path root : roots(loader)) {
            try {
                if (Files.isDirectory(root)) scanDir(root, dir, out);
                else if (Files.isRegularFile(root)) scanJar(root, dir, out);
            } catch (IOException e) {
                LOGGER.error("Could not scan {}: {}", root, e.toString());
            }
        }
        return out;
    }

    private static Set<Path> roots(ClassLoader loader) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String marker : List.of("data", "META-INF/mods.toml", "pack.mcmeta")) {
            try {
                Enumeration<URL> urls = loader.getResources(marker);
                int depth = marker.split("/").length;
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if (url.getProtocol().equals("file")) {
                        Path p = Paths.get(url.toURI());
                        for (int i = 0; i < depth; i++) p = p.getParent();
                        roots.add(p);
                    } else if (url.getProtocol().equals("jar")) {
                        String s = url.getPath();
                        roots.add(Paths.get(new URL(s.substring(0, s.indexOf("!/"))).toURI()));
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Could not list {}: {}", marker, e.toString());
            }
        }
        return roots;
    }

    private static void scanDir(Path root, String dir, Map<ResourceLocation, JsonElement> out) throws IOException {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(data)) {
            for (Path ns : namespaces) {
                Path base = ns.resolve(dir);
                if (!Files.isDirectory(base)) continue;
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                        String rel = base.relativize(f).toString().replace('\\', '/');
                        ResourceLocation id = new ResourceLocation(ns.getFileName().toString(), rel.substring(0, rel.length() - 5));
                        try (InputStream in = Files.newInputStream(f)) { out.putIfAbsent(id, parse(in)); }
                    }
                }
            }
        }
    }

    private static void scanJar(Path jar, String dir, Map<ResourceLocation, JsonElement> out) throws IOException {
        try (JarFile file = new JarFile(jar.toFile())) {
            for (JarEntry e : Collections.list(file.entries())) {
                String[] parts = e.getName().split("/", 3); // data, ns, rest
                if (parts.length < 3 || !parts[0].equals("data") || !parts[2].startsWith(dir + "/") || !parts[2].endsWith(".json")) continue;
                String path = parts[2].substring(dir.length() + 1, parts[2].length() - 5);
                try (InputStream in = file.getInputStream(e)) { out.putIfAbsent(new ResourceLocation(parts[1], path), parse(in)); }
            }
        }
    }

    private static JsonElement parse(InputStream in) throws IOException {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r); }
    }
}
