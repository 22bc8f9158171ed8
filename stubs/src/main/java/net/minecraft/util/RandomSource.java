// Stand-in of Minecraft 1.20.1 RandomSource: only what the mod and the host call.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return create(System.nanoTime()); }
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public void setSeed(long s) { r.setSeed(s); }
            public int nextInt() { return r.nextInt(); }
            public int nextInt(int bound) { return r.nextInt(bound); }
            public long nextLong() { return r.nextLong(); }
            public boolean nextBoolean() { return r.nextBoolean(); }
            public float nextFloat() { return r.nextFloat(); }
            public double nextDouble() { return r.nextDouble(); }
            public double nextGaussian() { return r.nextGaussian(); }
        };
    }

    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    default int nextIntBetweenInclusive(int min, int max) { return nextInt(max - min + 1) + min; }
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
}
