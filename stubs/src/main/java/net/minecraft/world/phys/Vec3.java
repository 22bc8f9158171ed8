// Stand-in of Minecraft 1.20.1 Vec3: only what the mod and the host call.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0); // ZERO
    public final double f_82479_; // x
    public final double f_82480_; // y
    public final double f_82481_; // z

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }

    public static Vec3 atCenterOf(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }

    public double x() { return f_82479_; }
    public double y() { return f_82480_; }
    public double z() { return f_82481_; }

    public Vec3 add(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 add(Vec3 v) { return add(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 subtract(Vec3 v) { return add(-v.f_82479_, -v.f_82480_, -v.f_82481_); }
    public Vec3 scale(double f) { return new Vec3(f_82479_ * f, f_82480_ * f, f_82481_ * f); }
    public Vec3 reverse() { return scale(-1); }
    public Vec3 m_82548_() { return reverse(); } // reverse
    public double distanceToSqr(double x, double y, double z) {
        double dx = x - f_82479_, dy = y - f_82480_, dz = z - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.f_82479_, v.f_82480_, v.f_82481_); }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0 && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }
    @Override public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_); }
    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
