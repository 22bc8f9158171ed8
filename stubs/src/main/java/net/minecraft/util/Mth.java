// Stand-in of Minecraft 1.20.1 Mth: only what the mod and the host call.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int clamp(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static int sign(double v) { return v == 0 ? 0 : v > 0 ? 1 : -1; }
    public static int positiveCeilDiv(int a, int b) { return -Math.floorDiv(-a, b); }

    public static double m_14008_(double v, double min, double max) { return clamp(v, min, max); } // clamp
    public static float m_14036_(float v, float min, float max) { return clamp(v, min, max); } // clamp
    public static int m_14045_(int v, int min, int max) { return clamp(v, min, max); } // clamp
    public static int m_14205_(double v) { return sign(v); } // sign
    public static int m_184652_(int a, int b) { return positiveCeilDiv(a, b); } // positiveCeilDiv
}
