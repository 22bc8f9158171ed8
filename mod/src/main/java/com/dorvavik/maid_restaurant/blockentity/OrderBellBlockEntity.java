/*
 * Block entity for the order bell. setTargets replaces the list with a copy and calls refresh.
 * saveAdditional writes each target through the Target codec as one compound in an NBT list, and
 * load rebuilds the list from that same key. animate starts the shake clip, but only on the
 * client.
 */
package com.dorvavik.maid_restaurant.blockentity;

import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.init.ModBlocks;
import com.dorvavik.maid_restaurant.utils.CodecUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The order bell: keeps the serving targets its item collected before placement, saved and synced
 * to clients, and plays {@link com.dorvavik.maid_restaurant.client.animation.OrderBellAnimation#SHAKE}
 * on the client when clicked.
 */
public class OrderBellBlockEntity extends BaseBlockEntity {
    /**
     * This key is shared by saveAdditional and load, so changing it would leave previously saved
     * targets unread.
     */
    private static final String TAG_TARGETS = "targets";

    /**
     * The client-side clip state that animate starts.
     */
    public final AnimationState shake = new AnimationState();
    private List<ServingRequest.Target> targets = new ArrayList<>();

    public OrderBellBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.ORDER_BELL_BE.get(), pos, state);
    }

    public void animate(Level level) {
        // Only the client plays the clip.
        if (level.isClientSide()) shake.start((int) level.getGameTime());
    }

    /**
     * Returns the internal list itself, so changes made through it skip refresh.
     */
    public List<ServingRequest.Target> getTargets() {
        return targets;
    }

    public void setTargets(List<ServingRequest.Target> targets) {
        // The list is copied so that later changes to the caller's list do not reach the block
        // entity.
        this.targets = new ArrayList<>(targets);
        refresh();
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        ListTag list = new ListTag();
        for (ServingRequest.Target target : targets) {
            list.add(CodecUtil.serialize(target, ServingRequest.Target.CODEC));
        }
        tag.put(TAG_TARGETS, list);
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        // The list is replaced rather than appended to, so loading twice does not duplicate
        // targets.
        targets = new ArrayList<>();
        // A missing key, or a list whose elements are not compounds, gives an empty ListTag, which
        // leaves no targets.
        ListTag list = tag.getList(TAG_TARGETS, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            targets.add(CodecUtil.deserialize(list.getCompound(i), ServingRequest.Target.CODEC));
        }
    }
}
