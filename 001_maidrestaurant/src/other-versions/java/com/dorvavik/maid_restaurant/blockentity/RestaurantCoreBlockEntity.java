/*
 * Holds twelve slots that accept only SpecialOrderItem stacks, bound to one restaurant key and an
 * owner. On the server it visits one slot every 20 ticks, cycling through all twelve, and hands
 * that slot's stack to the item's processor together with the bound restaurant. Each core is
 * offset by a phase taken from its position. The binding and owner are set together through
 * setRestaurant. Both are saved to NBT with the inventory, and clients receive only the binding
 * and owner.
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
    /** 每 20 tick 处理一个插槽 */
    private static final int PROCESS_INTERVAL = 20;
    /** 处理周期 = SLOT_COUNT × PROCESS_INTERVAL = 12 × 20 = 240 tick */
    private static final int CYCLE = SLOT_COUNT * PROCESS_INTERVAL;

    /** 12 槽位物品存储，仅允许 SpecialOrderItem */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            // Any slot change marks the block entity as changed, so edits made through the handler
            // are saved.
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Inserts of any other item are refused by the handler.
            return stack.m_41720_() instanceof SpecialOrderItem;
        }
    };

    /** 绑定的餐馆 Key（null = 未绑定） */
    @Nullable
    private RestaurantKey restaurant;
    /** 创建者 UUID（null = 无人） */
    @Nullable
    private UUID owner;

    /** 由位置决定的相位，避免所有核心在同一帧同时处理 */
    private final int phase;

    public RestaurantCoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.RESTAURANT_CORE_BE.get(), pos, state);
        // floorMod keeps the phase in 0..239 even for a negative hash; a hash of -5 gives 235.
        this.phase = Math.floorMod(pos.hashCode(), CYCLE);
    }

    // ==================== Tick 处理 ====================

    /**
     * 服务端 tick：每 20 tick 处理一个插槽中的 SpecialOrderItem。
     */
    public void serverTick() {
        // Processing runs only on a server level; on the client this returns at once.
        if (!(f_58857_ instanceof ServerLevel level)) return;
        // An unbound core, or one bound to an empty key, processes nothing.
        if (restaurant == null || restaurant.isEmpty()) return;

        long gameTime = level.m_46467_();
        // Example with phase 35: game time 1005 gives 1040 % 240 = 80, which is a multiple of 20,
        // so slot 4 runs; game time 1000 gives 75 and is skipped.
        long tickPos = (gameTime + phase) % CYCLE;

        // 只在精确的 20 tick 倍数处处理
        if (tickPos % PROCESS_INTERVAL != 0) return;

        // tickPos is below 240, so the index always falls in 0..11.
        int slotIdx = (int) (tickPos / PROCESS_INTERVAL);
        ItemStack stack = inventory.getStackInSlot(slotIdx);
        // Empty slots and non-order items are skipped.
        if (!(stack.m_41720_() instanceof SpecialOrderItem specialOrderItem)) return;

        ISpecialOrder processor = specialOrderItem.getProcessor();
        if (processor==null) return ;
        // A true result means the processor changed something, so the entity is marked changed to
        // persist the stack.
        if (processor.process(level, restaurant, stack)) {
            m_6596_();
        }
    }

    // ==================== 公开接口 ====================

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

    /**
     * 绑定餐馆并设置所有者。
     */
    public void setRestaurant(@Nullable RestaurantKey restaurant, @Nullable UUID owner) {
        this.restaurant = restaurant;
        this.owner = owner;
        // refresh also pushes a block update, so clients get the new binding through the update
        // tag.
        this.refresh();
    }

    @Override
    public CompoundTag m_5995_() {
        // Clients get only the binding and owner, never the inventory. The owner is sent only
        // alongside a restaurant; an unbound core sends the empty key, which loads as unbound.
        CompoundTag tag = new CompoundTag();
        if (this.restaurant != null) {
            tag.m_128365_(TAG_RESTAURANT, this.restaurant.toTag());
            if (this.owner != null) tag.m_128362_(TAG_OWNER, this.owner);
        } else {
            tag.m_128365_(TAG_RESTAURANT, RestaurantKey.EMPTY.toTag());
        }
        return tag;
    }

    /** 掉落所有插槽中的物品 */
    public void dropContents(Level level, BlockPos pos) {
        // Items are dropped only on the server side.
        if (level.m_5776_()) return;
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (!stack.m_41619_()) {
                Block.m_49840_(level, pos, stack);
            }
        }
    }

    // ==================== 持久化 ====================

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The inventory is always written. The restaurant and owner are written only while bound,
        // and the owner never without a restaurant.
        tag.m_128365_(TAG_INVENTORY, this.inventory.serializeNBT());
        if (this.restaurant != null) {
            tag.m_128365_(TAG_RESTAURANT, this.restaurant.toTag());
            if (this.owner != null) tag.m_128362_(TAG_OWNER, this.owner);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_(TAG_INVENTORY)) {
            this.inventory.deserializeNBT(tag.m_128469_(TAG_INVENTORY));
        }
        // An empty key loads as unbound. Without a restaurant entry, the current binding and owner
        // are left as they are.
        if (tag.m_128441_(TAG_RESTAURANT)) {
            RestaurantKey key = RestaurantKey.fromTag(tag.m_128469_(TAG_RESTAURANT));
            this.restaurant = key.isEmpty() ? null : key;
            this.owner = tag.m_128403_(TAG_OWNER) ? tag.m_128342_(TAG_OWNER) : null;
        }
    }
}
