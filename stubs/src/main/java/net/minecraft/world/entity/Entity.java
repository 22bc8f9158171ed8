// Stand-in of Minecraft 1.20.1 Entity: only what the mod and the host call. The level places and ticks it (tick()).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
    private float yRot, xRot;
    private boolean shiftKeyDown;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); } // getUUID
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }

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
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    /** The box of the type's size standing at the position. */
    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); } // setDeltaMovement
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20275_(double px, double py, double pz) { return distanceToSqr(px, py, pz); } // distanceToSqr
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x(), v.y(), v.z()); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.getX(), e.getY(), e.getZ()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    // ---- sneaking ----
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean m_6144_() { return isShiftKeyDown(); } // isShiftKeyDown
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isCrouching() { return shiftKeyDown; }

    // ---- names ----
    public Component getName() { return customName != null ? customName : getTypeName(); }
    public Component m_7755_() { return getName(); } // getName
    public Component getDisplayName() { return getName(); }
    protected Component getTypeName() { return type.getDescription(); }
    @Nullable public Component getCustomName() { return customName; }
    public void setCustomName(@Nullable Component name) { customName = name; }
    public boolean hasCustomName() { return customName != null; }

    /** A message to this entity as a command source; plain entities ignore it (ServerPlayer shows it). */
    public void sendSystemMessage(Component message) {}

    // ---- life ----
    public void tick() { baseTick(); }
    public void baseTick() { tickCount++; }

    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public boolean isRemoved() { return removalReason != null; }
    @Nullable public RemovalReason getRemovalReason() { return removalReason; }
    public boolean isAlive() { return !isRemoved(); }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", " + String.format("x=%.2f, y=%.2f, z=%.2f]", x, y, z);
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy, save;

        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }

        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }
}
