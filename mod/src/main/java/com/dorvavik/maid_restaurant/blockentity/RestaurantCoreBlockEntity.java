/*
 * Holds twelve inventory slots that accept only SpecialOrderItem stacks, plus an optional
 * restaurant key and owner id. On the server, serverTick wakes every 20 ticks and visits a single
 * slot, so each slot is handled once per 240-tick cycle. A fixed phase taken from the block
 * position shifts which ticks a given core acts on. When the visited stack has a processor, the
 * processor runs against the bound restaurant. The saved data holds the inventory and binding,
 * while the update tag carries only the binding.
 */
package com.dorvavik.maid_restaurant.blockentity;

import com.dorvavik.maid_restaurant.api.ISpecialOrder;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.init.ModBlocks;
import com.dorvavik.maid_restaurant.item.SpecialOrderItem;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class RestaurantCoreBlockEntity extends BaseBlockEntity {

    private static final String TAG_INVENTORY = "inventory";
    private static final String TAG_RESTAURANT = "restaurant";
    private static final String TAG_OWNER = "owner";

    public static final int SLOT_COUNT = 12;
    private static final int PROCESS_INTERVAL = 20;
    /**
     * 20 ticks per slot times 12 slots gives 240, so phase lies in the range 0 to 239.
     */
    private static final int CYCLE = PROCESS_INTERVAL * SLOT_COUNT;

    /**
     * Any slot change marks the entity as changed; insertions that go through validation reject
     * stacks whose item is not a SpecialOrderItem.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            RestaurantCoreBlockEntity.this.m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.m_41720_() instanceof SpecialOrderItem;
        }
    };

    @Nullable
    private RestaurantKey restaurant;
    @Nullable
    private UUID owner;
    private final int phase;

    public RestaurantCoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.RESTAURANT_CORE_BE.get(), pos, state);
        // floorMod keeps the phase non-negative even when the position hash is negative. The phase
        // is recomputed from the position on each construction and is never saved.
        this.phase = Math.floorMod(pos.hashCode(), CYCLE);
    }

    public void serverTick() {
        if (!(this.f_58857_ instanceof ServerLevel serverLevel)) return;
        // A null key and an empty key both mean unbound, and no slot is processed in either case.
        if (this.restaurant == null || this.restaurant.isEmpty()) return;
        // Each slot is processed once per cycle, offset per block so cores don't all fire on the same tick.
        long time = serverLevel.m_46467_() + this.phase;
        if (time % PROCESS_INTERVAL != 0) return;
        // Each pulse advances one slot. For example, time 60 is pulse 3 and gives slot 3, while
        // time 260 is pulse 13 and gives slot 1.
        int index = (int) ((time / PROCESS_INTERVAL) % SLOT_COUNT);
        ItemStack order = this.inventory.getStackInSlot(index);
        if (!(order.m_41720_() instanceof SpecialOrderItem specialOrder)) return;
        ISpecialOrder processor = specialOrder.getProcessor();
        if (processor == null) return;
        // The entity is only marked changed when the processor reports true.
        if (processor.process(serverLevel, this.restaurant, order)) {
            m_6596_();
        }
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    @Nullable
    public RestaurantKey getRestaurant() {
        return restaurant;
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public void setRestaurant(@Nullable RestaurantKey restaurant, @Nullable UUID owner) {
        this.restaurant = restaurant;
        this.owner = owner;
        refresh();
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        if (this.restaurant != null) {
            tag.m_128365_(TAG_RESTAURANT, this.restaurant.toTag());
            // The owner is written only alongside a bound restaurant, so an owner without a
            // restaurant never reaches the tag.
            if (this.owner != null) {
                tag.m_128362_(TAG_OWNER, this.owner);
            }
        } else {
            // An unbound core sends the empty key, which loads as unbound on the client.
            tag.m_128365_(TAG_RESTAURANT, RestaurantKey.EMPTY.toTag());
        }
        return tag;
    }

    public void dropContents(Level level, BlockPos pos) {
        // On the client side this returns without dropping anything.
        if (level.m_5776_()) {
            return;
        }
        for (int i = 0; i < this.inventory.getSlots(); i++) {
            ItemStack stack = this.inventory.getStackInSlot(i);
            if (!stack.m_41619_()) {
                // Each non-empty stack is popped as an item entity at pos.
                Block.m_49840_(level, pos, stack);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_(TAG_INVENTORY, this.inventory.serializeNBT());
        if (this.restaurant != null) {
            tag.m_128365_(TAG_RESTAURANT, this.restaurant.toTag());
            if (this.owner != null) {
                tag.m_128362_(TAG_OWNER, this.owner);
            }
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_(TAG_INVENTORY)) {
            this.inventory.deserializeNBT(tag.m_128469_(TAG_INVENTORY));
        }
        if (tag.m_128441_(TAG_RESTAURANT)) {
            RestaurantKey restaurant = RestaurantKey.fromTag(tag.m_128469_(TAG_RESTAURANT));
            // An empty key loads as unbound, matching the update tag. The owner is reset to null
            // when its tag is absent. When the restaurant tag itself is absent, the current
            // binding and owner stay as they were.
            this.restaurant = restaurant.isEmpty() ? null : restaurant;
            this.owner = tag.m_128403_(TAG_OWNER) ? tag.m_128342_(TAG_OWNER) : null;
        }
    }

}
