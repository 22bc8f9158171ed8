/*
 * Runs the data generators into a temporary folder and checks that every generated file equals the
 * resource of the same path on the test classpath. A host then crafts with those recipes, and the
 * test checks that the cooking guide, chef license, waiter license and restaurant core each come
 * out.
 */
package com.dorvavik.maid_restaurant.datagen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Console;
import standin.host.Host;

class DataGeneratorsTest {
    @TempDir
    Path out;
    @TempDir
    Path world;

    @Test
    void theHostCraftsWithWhatTheProvidersGenerate() throws IOException {
        Console.main(new String[] {"--data", out.toString()});
        try (Stream<Path> files = Files.walk(out).filter(Files::isRegularFile)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The relative path is turned into a classpath resource name, with backslashes
                // replaced so it also works on Windows paths.
                try (InputStream built = getClass().getResourceAsStream("/" + out.relativize(file).toString().replace('\\', '/'))) {
                    // A generated file with no matching resource fails here, with the file path as
                    // the message.
                    assertNotNull(built, file.toString());
                    assertEquals(Files.readString(file), new String(built.readAllBytes(), StandardCharsets.UTF_8), file.toString());
                }
            }
        }
        Host host = Host.start(world);
        StringBuilder crafted = new StringBuilder();
        // Three paper plus carrot crafts make the cooking guides. The three recipes after that
        // each use one cooking guide, at the centre of the grid or in the fourth cell.
        for (String line : List.of("give paper 4", "give carrot 4", "give white_wool 4", "give iron_ingot 6", "give chest",
                "craft paper carrot - - - - - - -", "craft paper carrot - - - - - - -", "craft paper carrot - - - - - - -",
                "craft - white_wool - white_wool cooking_guide white_wool - white_wool -",
                "craft - iron_ingot - iron_ingot cooking_guide iron_ingot - iron_ingot -",
                "craft iron_ingot chest iron_ingot cooking_guide - - - - -")) crafted.append(host.run(line));
        host.stop();
        // Output from every craft is searched together, so the order of the crafts only matters
        // for having enough items.
        for (String item : List.of("cooking_guide", "chef_license", "waiter_license", "restaurant_core"))
            assertTrue(crafted.toString().contains("-> maid_restaurant:" + item + " x1"), crafted.toString());
    }
}
