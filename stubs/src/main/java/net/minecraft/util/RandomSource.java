// Stand-in of Minecraft 1.20.1 RandomSource: only what the mod and the host call.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return create(System.nanoTime()); }
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public double nextDouble() { return r.nextDouble(); }
        };
    }

    double nextDouble();
}
