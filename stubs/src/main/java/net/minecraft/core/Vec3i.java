// Stand-in of Minecraft 1.20.1 Vec3i: only what the mod and the host call.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int m_123341_() { return getX(); } // getX
    public int m_123342_() { return getY(); } // getY
    public int m_123343_() { return getZ(); } // getZ

    public Vec3i offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz); }
    public Vec3i relative(Direction d, int n) { return n == 0 ? this : offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public Vec3i relative(Direction d) { return relative(d, 1); }
    public Vec3i above() { return relative(Direction.UP); }
    public Vec3i below() { return relative(Direction.DOWN); }

    public double distSqr(Vec3i o) { return distToLowCornerSqr(o.getX(), o.getY(), o.getZ()); }
    public double m_123331_(Vec3i o) { return distSqr(o); } // distSqr
    public double distToLowCornerSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public int distManhattan(Vec3i o) { return Math.abs(o.getX() - x) + Math.abs(o.getY() - y) + Math.abs(o.getZ() - z); }

    public String toShortString() { return x + ", " + y + ", " + z; }
    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.getY() ? Integer.compare(y, o.getY()) : z != o.getZ() ? Integer.compare(z, o.getZ()) : Integer.compare(x, o.getX()); }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
