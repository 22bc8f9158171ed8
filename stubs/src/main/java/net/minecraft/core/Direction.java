// Stand-in of Minecraft 1.20.1 Direction: only what the mod and the host call.
package net.minecraft.core;

import java.util.Locale;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(Axis.Y, new Vec3i(0, -1, 0)),
    UP(Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(Axis.Z, new Vec3i(0, 0, 1)),
    WEST(Axis.X, new Vec3i(-1, 0, 0)),
    EAST(Axis.X, new Vec3i(1, 0, 0));

    private final Axis axis;
    private final Vec3i normal;

    Direction(Axis axis, Vec3i normal) {
        this.axis = axis;
        this.normal = normal;
    }

    public Axis getAxis() { return axis; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }

    @Nullable public static Direction byName(@Nullable String name) {
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }
    @Override public String toString() { return getName(); }

    public enum Axis implements Predicate<Direction> {
        X, Y, Z;
        @Override public boolean test(@Nullable Direction d) { return d != null && d.getAxis() == this; }
    }
}
