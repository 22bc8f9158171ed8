// Stand-in of Minecraft 1.20.1 LivingEntity: only what the mod and the host call.
// tick(): on the server the Brain runs (brain.tick), then the entity moves by its delta movement (ground friction).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    protected Brain<?> brain = new Brain<>();
    public boolean swinging;
    public int swingTime;
    protected ItemStack useItem = ItemStack.EMPTY;
    /** How many times an item broke in each hand (what broadcastBreakEvent shows in the game). */
    public final int[] breakEvents = new int[2];

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    // ---- hands ----
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); } // getItemInHand

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack m_21205_() { return getMainHandItem(); } // getMainHandItem
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public void swing(InteractionHand hand) { swing(hand, false); }
    public void swing(InteractionHand hand, boolean updateSelf) { swinging = true; swingTime = 0; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) useItem = stack;
    }

    public void stopUsingItem() { useItem = ItemStack.EMPTY; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public void broadcastBreakEvent(InteractionHand hand) { breakEvents[hand.ordinal()]++; }

    // ---- brain ----
    public Brain<?> getBrain() { return brain; }
    public Brain<?> m_6274_() { return getBrain(); } // getBrain

    // ---- ticking ----
    @Override public void tick() {
        super.tick();
        if (!level().isClientSide()) serverAiStep();
        aiStep();
        if (swinging && ++swingTime >= 6) { swinging = false; swingTime = 0; }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void serverAiStep() {
        if (level() instanceof ServerLevel server) ((Brain) m_6274_()).tick(server, this);
    }

    /** Moves by the delta movement, then slows it as ground friction does. */
    public void aiStep() {
        Vec3 d = getDeltaMovement();
        if (d.x() == 0 && d.y() == 0 && d.z() == 0) return;
        setPos(getX() + d.x(), getY() + d.y(), getZ() + d.z());
        double f = 0.546;
        d = new Vec3(Math.abs(d.x() * f) < 0.003 ? 0 : d.x() * f, 0, Math.abs(d.z() * f) < 0.003 ? 0 : d.z() * f);
        setDeltaMovement(d);
    }
}
