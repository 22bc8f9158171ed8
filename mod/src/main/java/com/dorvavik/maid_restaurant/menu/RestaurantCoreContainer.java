/*
 * Builds the menu for a restaurant core block. Order slots backed by the block entity's item
 * handler come first, followed by 27 inventory slots and 9 hotbar slots from the player. Indices
 * below SLOT_COUNT therefore belong to the block and the rest to the player, and the shift-move
 * ranges depend on that order. If no RestaurantCoreBlockEntity is found at the position, a new
 * handler of the same size is used so the slot count and layout still line up. The menu stays open
 * only while the block is still there and the player is near it.
 */
package com.dorvavik.maid_restaurant.menu;

import com.dorvavik.maid_restaurant.block.RestaurantCoreBlock;
import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.init.ModContainers;
import com.dorvavik.maid_restaurant.item.SpecialOrderItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

public class RestaurantCoreContainer extends AbstractContainerMenu {
    public static final MenuType<RestaurantCoreContainer> TYPE = IForgeMenuType.create(RestaurantCoreContainer::new);
    private final BlockPos pos;
    private final @Nullable RestaurantCoreBlockEntity blockEntity;

    public RestaurantCoreContainer(int id, Inventory playerInv, BlockPos pos) {
        super(ModContainers.RESTAURANT_CORE_CONTAINER.get(), id);

        this.pos = pos;
        // The block entity is looked up in the player's level at pos, and anything else there
        // gives null, which getBlockEntity passes on unchanged.
        this.blockEntity = playerInv.f_35978_.m_9236_()
                .m_7702_(pos) instanceof RestaurantCoreBlockEntity core ? core : null;

        ItemStackHandler inventory = blockEntity != null ? blockEntity.getInventory() : new ItemStackHandler(RestaurantCoreBlockEntity.SLOT_COUNT);

        // 特殊订单槽

        for (int i = 0; i < RestaurantCoreBlockEntity.SLOT_COUNT; i++)
            this.m_38897_(new SlotItemHandler(inventory, i, 70 + i % 4 * 21, 38 + i / 4 * 21) {
                // Only SpecialOrderItem stacks may be placed in these slots, which also limits
                // shift-moves into them. The grid is 4 wide with a 21 pixel step, so slot 5 sits
                // at x = 70 + 1*21 = 91 and y = 38 + 1*21 = 59.
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof SpecialOrderItem;
                }
            });

        // 玩家背包

        // 3 行物品栏
        for (int si = 0; si < 3; ++si)
            for (int sj = 0; sj < 9; ++sj)
                this.m_38897_(new Slot(playerInv, sj + (si + 1) * 9, 22 + sj * 20, 112 + si * 20));
        // 1 行快捷栏
        for (int si = 0; si < 9; ++si)
            this.m_38897_(new Slot(playerInv, si, 22 + si * 20, 174));
    }

    /**
     * Used when the menu is built from a network buffer, which must begin with the block position.
     */
    public RestaurantCoreContainer(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        this(id, playerInv, extraData.m_130135_());
    }

    /**
     * If slot i holds a stack, the stack is merged into the other side. For an order slot (i <
     * SLOT_COUNT) it goes to the player slots from SLOT_COUNT to the end, filled from the end
     * (true flag). For a player slot it goes to the order slots 0 up to SLOT_COUNT. The result is
     * a copy of the stack as it was before the move, or empty if the merge failed.
     */
    @Override
    public ItemStack m_7648_(Player player, int i) {
        var copy = ItemStack.f_41583_;
        var slot = f_38839_.get(i);
        if (slot.m_6657_()) {
            var slotStack = slot.m_7993_();
            copy = slotStack.m_41777_();
            if (i < RestaurantCoreBlockEntity.SLOT_COUNT) {
                if (!this.m_38903_(slotStack, RestaurantCoreBlockEntity.SLOT_COUNT, this.f_38839_.size(), true))
                    return ItemStack.f_41583_;
            } else {
                if (!this.m_38903_(slotStack, 0, RestaurantCoreBlockEntity.SLOT_COUNT, false))
                    return ItemStack.f_41583_;
            }

            // An emptied stack is cleared out of the slot; a partly moved one stays, and the slot
            // is flagged as changed.
            if (slotStack.m_41619_())
                slot.m_5852_(ItemStack.f_41583_);
            else
                slot.m_6654_();
        }

        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu is valid only while the block at pos is still a RestaurantCoreBlock and
        // m_20275_ to the block's centre (each coordinate + 0.5) is at most 64.
        return player.m_9236_().m_8055_(pos).m_60734_() instanceof RestaurantCoreBlock
                && player.m_20275_(
                        this.pos.m_123341_() + 0.5,
                        this.pos.m_123342_() + 0.5,
                        this.pos.m_123343_() + 0.5) <= 64.0;
    }

    public BlockPos getPos() {
        return this.pos;
    }

    /**
     * Null if the block entity was missing when the menu was built, so callers must check.
     */
    public @Nullable RestaurantCoreBlockEntity getBlockEntity() {
        return this.blockEntity;
    }
}
