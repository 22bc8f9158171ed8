// Stand-in of Touhou Little Maid EntityMaid: only what the mod and the host call.
// A maid with an owner, a 15-slot main inventory, two hands, 9 bauble slots, a task and a Brain that the level
// ticks (LivingEntity.tick -> brain.tick); MaidBrain walks her to her WALK_TARGET.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.MaidBrain;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

import javax.annotation.Nullable;
import java.util.UUID;

public class EntityMaid extends LivingEntity {
    public static final EntityType<EntityMaid> TYPE = EntityType.Builder.<EntityMaid>of(EntityMaid::new, MobCategory.CREATURE)
            .sized(0.6F, 1.5F).build("touhou_little_maid:maid");
    /** The maid's movement speed attribute (TLM sets 0.5); MaidBrain walks speed * WalkTarget speed blocks a tick. */
    public static final float MOVEMENT_SPEED = 0.5F;

    private final ItemStackHandler maidInv = new ItemStackHandler(15);
    private final ItemStackHandler handsInv = new ItemStackHandler(2);
    private final BaubleItemHandler maidBauble = new BaubleItemHandler(9);
    @Nullable private UUID ownerUUID;
    private IMaidTask task = TaskManager.getIdleTask();

    public EntityMaid(EntityType<EntityMaid> type, Level level) {
        super(type, level);
        maidBauble.setMaid(this);
        refreshBrain();
    }

    public EntityMaid(Level level) { this(TYPE, level); }

    // ---- owner ----
    @Nullable public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(@Nullable UUID uuid) { ownerUUID = uuid; }

    // ---- inventories ----
    public ItemStackHandler getMaidInv() { return maidInv; }

    public BaubleItemHandler getMaidBauble() { return maidBauble; }

    /** Main inventory and hands as one handler; handsFirst puts the two hand slots (main, off) first. */
    public CombinedInvWrapper getAvailableInv(boolean handsFirst) {
        return handsFirst ? new CombinedInvWrapper(handsInv, maidInv) : new CombinedInvWrapper(maidInv, handsInv);
    }

    @Override public ItemStack getItemInHand(InteractionHand hand) { return handsInv.getStackInSlot(hand.ordinal()); }

    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) { handsInv.setStackInSlot(hand.ordinal(), stack); }

    // ---- task and brain ----
    public IMaidTask getTask() { return task; }

    /** Switches the work task and rebuilds the brain's behaviours from it (running ones are stopped first). */
    public void setTask(IMaidTask task) {
        if (level() instanceof ServerLevel server) getBrain().stopAll(server, this);
        this.task = task;
        refreshBrain();
    }

    private void refreshBrain() {
        Brain<EntityMaid> brain = getBrain();
        brain.removeAllBehaviors();
        MaidBrain.registerBrainGoals(brain, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Brain<EntityMaid> getBrain() { return (Brain<EntityMaid>) super.getBrain(); }

    public float getSpeed() { return MOVEMENT_SPEED; }

}
