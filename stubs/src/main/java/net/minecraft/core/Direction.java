// Stand-in of Minecraft 1.20.1 Direction: only what the mod and the host call.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, -1, Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, 2, Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, 0, Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, 1, Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, 3, Axis.X, new Vec3i(1, 0, 0));

    private final int data3d, oppositeIndex, data2d;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int oppositeIndex, int data2d, Axis axis, Vec3i normal) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.axis = axis;
        this.normal = normal;
    }

    public int get3DDataValue() { return data3d; }
    public int get2DDataValue() { return data2d; }
    public Axis getAxis() { return axis; }
    public Direction getOpposite() { return values()[oppositeIndex]; }
    public Vec3i getNormal() { return normal; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    public float toYRot() { return (data2d & 3) * 90; }

    public Direction getClockWise() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this); };
    }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }

    public static Direction from3DDataValue(int i) { return values()[Math.abs(i % 6)]; }
    public static Direction from2DDataValue(int i) {
        for (Direction d : values()) if (d.axis.isHorizontal() && d.data2d == Math.abs(i % 4)) return d;
        throw new IllegalStateException();
    }
    public static Direction fromYRot(double yRot) { return from2DDataValue(net.minecraft.util.Mth.floor(yRot / 90.0 + 0.5) & 3); }
    @Nullable public static Direction byName(@Nullable String name) {
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }
    @Override public String toString() { return getName(); }

    public enum Axis implements Predicate<Direction> {
        X, Y, Z;
        public boolean isHorizontal() { return this != Y; }
        public boolean isVertical() { return this == Y; }
        public String getName() { return name().toLowerCase(Locale.ROOT); }
        @Override public boolean test(@Nullable Direction d) { return d != null && d.getAxis() == this; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = Arrays.asList(faces); }
        @Override public boolean test(@Nullable Direction d) { return d != null && faces.contains(d); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
