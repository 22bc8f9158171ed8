/*
 * Block entity with twelve slots that accept only special order items. Once it is bound to a
 * restaurant key, serverTick visits one slot every 20 ticks in a fixed rotation and passes that
 * stack to the order handler registered for the item's order type. The inventory and key are saved
 * together, while clients get only the key through the update tag.
 */
package com.dorvavik.maid_restaurant.blockentity;

import com.dorvavik.maid_restaurant.api.ISpecialOrder;
import com.dorvavik.maid_restaurant.core.order.SpecialOrderRegistry;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.init.ModBlocks;
import com.dorvavik.maid_restaurant.item.SpecialOrderItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class RestaurantCoreBlockEntity extends BaseBlockEntity {
    private static final String TAG_INVENTORY = "inventory";
    private static final String TAG_RESTAURANT = "restaurant";

    public static final int SLOT_COUNT = 12;
    private static final int PROCESS_INTERVAL = 20;
    private static final int CYCLE = PROCESS_INTERVAL * SLOT_COUNT;

    /**
     * Every slot change marks the entity dirty, so edits made by the handler or by a player are
     * saved without an explicit call.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.getItem() instanceof SpecialOrderItem;
        }
    };

    @Nullable
    private RestaurantKey restaurant;
    /**
     * Fixed at construction from the block position, so a core keeps the same place in the
     * rotation across reloads.
     */
    private final int phase;

    public RestaurantCoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.RESTAURANT_CORE_BE.get(), pos, state);
        // floorMod keeps the phase in 0..239 even for negative hash codes, so cores at different
        // positions tend to land on different ticks and slots.
        this.phase = Math.floorMod(pos.hashCode(), CYCLE);
    }

    public void serverTick() {
        if (!(this.level instanceof ServerLevel level)) return;
        // An unbound core, or one whose key reports empty, does no work at all.
        if (this.restaurant == null || this.restaurant.isEmpty()) return;

        // One slot is processed every PROCESS_INTERVAL ticks, offset by a per-position phase.
        long time = level.getGameTime() + this.phase;
        if (time % PROCESS_INTERVAL != 0) return;

        // Example: game time 1000 plus phase 60 gives 1060, which is a multiple of 20, and 1060 /
        // 20 = 53, 53 % 12 = 5, so slot 5 runs; each slot comes round once every 240 ticks.
        int slot = (int) ((time / PROCESS_INTERVAL) % SLOT_COUNT);
        ItemStack stack = this.inventory.getStackInSlot(slot);
        if (!(stack.getItem() instanceof SpecialOrderItem item)) return;

        ISpecialOrder order = SpecialOrderRegistry.get(item.getOrderType());
        // An order type with no registered handler is skipped and its stack stays untouched.
        if (order == null) return;

        // Only a true result from the handler marks the entity dirty here.
        if (order.process(level, this.restaurant, stack)) {
            setChanged();
        }
    }

    public ItemStackHandler getInventory() {
        return this.inventory;
    }

    @Nullable
    public RestaurantKey getRestaurant() {
        return this.restaurant;
    }

    public void setRestaurant(@Nullable RestaurantKey restaurant) {
        this.restaurant = restaurant;
        refresh();
    }

    /**
     * Only the restaurant key is sent to clients; the core screen reads the name from this copy.
     * With no restaurant the empty key is sent, so the client drops the old one.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put(TAG_RESTAURANT, (this.restaurant != null ? this.restaurant : RestaurantKey.EMPTY).toTag());
        return tag;
    }

    /**
     * Pops a copy of every non-empty stack at the position, on the server only.
     */
    public void dropContents(Level level, BlockPos pos) {
        if (level.isClientSide()) return;

        for (int i = 0; i < this.inventory.getSlots(); i++) {
            ItemStack stack = this.inventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                Block.popResource(level, pos, stack);
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(TAG_INVENTORY, this.inventory.serializeNBT(registries));
        // No key is written when unbound, which loadAdditional reads as "no key".
        if (this.restaurant != null) {
            tag.put(TAG_RESTAURANT, this.restaurant.toTag());
        }
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains(TAG_INVENTORY)) {
            this.inventory.deserializeNBT(registries, tag.getCompound(TAG_INVENTORY));
        }
        // With no key in the tag the field keeps whatever value it held before loading.
        if (tag.contains(TAG_RESTAURANT)) {
            this.restaurant = RestaurantKey.fromTag(tag.getCompound(TAG_RESTAURANT));
        }
    }
}
