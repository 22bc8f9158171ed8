/*
 * Backs the GUI of the restaurant core block. A grid of slots that accept only special-order items
 * sits over the block entity's item handler, above the player's inventory and hotbar. The block
 * entity is looked up once, from the position, when the menu is built; the client gets that
 * position from the opening buffer. Nothing is written back on close, because the slots act
 * directly on whatever handler the block entity returns. The menu stays valid while the block is
 * still a restaurant core and the player is within 8 blocks of its centre.
 */
package com.dorvavik.maid_restaurant.inventory.container;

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
    @Nullable
    private final RestaurantCoreBlockEntity blockEntity;
    public RestaurantCoreContainer(int id, Inventory playerInv, BlockPos pos) {
        super(ModContainers.RESTAURANT_CORE_CONTAINER.get(), id);
        this.pos = pos;
        // This is null when the position holds no restaurant core block entity, for example if the
        // block has been removed.
        this.blockEntity = playerInv.f_35978_.m_9236_().m_7702_(pos) instanceof RestaurantCoreBlockEntity core ? core : null;

        // Without a block entity, a fresh handler of the same size keeps slot indices and
        // quick-move ranges consistent.
        ItemStackHandler inventory = this.blockEntity != null ? this.blockEntity.getInventory() : new ItemStackHandler(RestaurantCoreBlockEntity.SLOT_COUNT);
        for (int i = 0; i < RestaurantCoreBlockEntity.SLOT_COUNT; i++) {
            // Slots run four per row, 21 pixels apart. For example, i = 5 gives col 1, row 1,
            // placed at (91, 59).
            int col = i % 4, row = i / 4;
            this.m_38897_(new SlotItemHandler(inventory, i, 70 + col * 21, 38 + row * 21) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof SpecialOrderItem;
                }
            });
        }

        int si, sj;
        for (si = 0; si < 3; ++si) {
            for (sj = 0; sj < 9; ++sj) {
                // The player slots are spaced 20 pixels apart from x 22: main rows at y 112, 132
                // and 152, hotbar at y 174.
                this.m_38897_(new Slot(playerInv, sj + (si + 1) * 9, 22 + sj * 20, 112 + si * 20));
            }
        }
        for (si = 0; si < 9; ++si) {
            this.m_38897_(new Slot(playerInv, si, 22 + si * 20, 174));
        }
    }

    public RestaurantCoreContainer(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        // Reads the block position that the server wrote when opening the menu.
        this(id, playerInv, extraData.m_130135_());
    }

    // 12 核心槽 + 27 背包 + 9 快捷栏 = 48；核心槽在 slotIndex < 12，玩家栏在 12..47。
    public ItemStack m_7648_(Player player, int i) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(i);
        if (slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            copy = slotStack.m_41777_();
            // The ranges come from SLOT_COUNT and the live slot count, not fixed numbers. Core
            // slots merge backwards into the player area, and player slots merge forward into the
            // core slots.
            if (i < RestaurantCoreBlockEntity.SLOT_COUNT) {
                if (!this.m_38903_(slotStack, RestaurantCoreBlockEntity.SLOT_COUNT, this.f_38839_.size(), true)) return ItemStack.f_41583_;
            } else {
                if (!this.m_38903_(slotStack, 0, RestaurantCoreBlockEntity.SLOT_COUNT, false)) return ItemStack.f_41583_;
            }
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return copy;
    }

    public boolean m_6875_(Player player) {
        // The squared distance to the block centre must be at most 64. A player 5 blocks away
        // gives 25 and stays; one 9 blocks away gives 81 and the menu closes.
        return player.m_9236_().m_8055_(pos).m_60734_() instanceof RestaurantCoreBlock && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= (double) (8 * 8);
    }

    public BlockPos getPos() {
        return pos;
    }

    @Nullable
    public RestaurantCoreBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
