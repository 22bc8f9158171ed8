// Stand-in glue, no real library: finds classes of the loaded mod(s) carrying an annotation, as Forge's
// ModFileScanData lets the maid mod find @LittleMaidExtension and JEI find @JeiPlugin classes.
package standin.mods;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Scans each classpath root that holds META-INF/mods.toml, whether a jar or a directory, for class
 * files whose bytes contain the annotation's type descriptor. It then loads each hit without
 * initialising it and keeps it only if reflection shows the annotation, so an annotation without
 * runtime retention is never found. Classes that fail to load are skipped, while a failure to read
 * a root ends the scan with IllegalStateException.
 */
public final class ModScan {
    private ModScan() {}

    /** Classes annotated with {@code annotation} in every classpath root holding META-INF/mods.toml (name order). */
    public static List<Class<?>> annotated(Class<? extends Annotation> annotation) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ModScan.class.getClassLoader();
        byte[] descriptor = ("L" + annotation.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
        List<Class<?>> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String s = url.toString();
                if (s.startsWith("jar:")) {
                    try (ZipFile zip = new ZipFile(Path.of(URI.create(s.substring(4, s.indexOf("!/")))).toFile())) {
                        for (ZipEntry e : Collections.list(zip.entries())) {
                            if (!e.getName().endsWith(".class")) continue;
                            try (InputStream in = zip.getInputStream(e)) { check(e.getName(), in.readAllBytes(), descriptor, annotation, loader, out); }
                        }
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList())
                            check(root.relativize(f).toString().replace(java.io.File.separatorChar, '/'), Files.readAllBytes(f), descriptor, annotation, loader, out);
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the mod classes for @" + annotation.getSimpleName(), e);
        }
        return out;
    }

    private static void check(String path, byte[] bytes, byte[] descriptor, Class<? extends Annotation> annotation, ClassLoader loader, List<Class<?>> out) {
        if (path.endsWith("module-info.class") || indexOf(bytes, descriptor) < 0) return;
        try {
            Class<?> c = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, loader);
            if (c.isAnnotationPresent(annotation)) out.add(c);
        } catch (ClassNotFoundException | LinkageError ignored) {
        }
    }

    private static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A new instance through the public no-arg constructor. */
    public static <T> T instantiate(Class<?> c, Class<T> as) {
        try {
            return as.cast(c.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate " + c.getName(), e);
        }
    }
}
