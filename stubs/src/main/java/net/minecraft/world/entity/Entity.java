// Stand-in of Minecraft 1.20.1 Entity: only what the mod and the host call. The level places and ticks it (tick()).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean shiftKeyDown;
    @Nullable private RemovalReason removalReason;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); } // getUUID
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Level level() { return level; }
    public Level m_9236_() { return level(); } // level
    public void setLevel(Level level) { this.level = level; }

    // ---- position and motion ----
    public double getX() { return x; }
    public double m_20185_() { return getX(); } // getX
    public double getY() { return y; }
    public double m_20186_() { return getY(); } // getY
    public double getZ() { return z; }
    public double m_20189_() { return getZ(); } // getZ

    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x(), pos.y(), pos.z()); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); } // no rotation is kept: nothing reads one
    /** The box of the type's size standing at the position. */
    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); } // setDeltaMovement

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20275_(double px, double py, double pz) { return distanceToSqr(px, py, pz); } // distanceToSqr
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x(), v.y(), v.z()); }

    // ---- sneaking ----
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean m_6144_() { return isShiftKeyDown(); } // isShiftKeyDown
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    // ---- names ----
    public Component getName() { return getTypeName(); }
    public Component m_7755_() { return getName(); } // getName
    protected Component getTypeName() { return type.getDescription(); }

    /** A message to this entity as a command source; plain entities ignore it (ServerPlayer shows it). */
    public void sendSystemMessage(Component message) {}

    // ---- life ----
    public void tick() { baseTick(); }
    /**
     * Only counts ticks here, whereas vanilla's baseTick also updates fire, air and fluid state.
     */
    public void baseTick() { tickCount++; }

    /**
     * Only records the first reason, whereas vanilla's remove also dismounts the entity and tells
     * the level's entity callback.
     */
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public boolean isRemoved() { return removalReason != null; }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", " + String.format("x=%.2f, y=%.2f, z=%.2f]", x, y, z);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
