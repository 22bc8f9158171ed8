/*
 * Base block entity that syncs its data to clients. refresh marks it changed and sends a block
 * update. The update tag defaults to the full saved data, and the update packet is built from that
 * tag, so subclasses narrow what clients see by overriding the tag.
 */
package com.dorvavik.maid_restaurant.blockentity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseBlockEntity extends BlockEntity {
    public BaseBlockEntity(BlockEntityType<?> entityType, BlockPos pos, BlockState state) {
        super(entityType, pos, state);
    }

    public void refresh() {
        this.m_6596_();
        // Before the entity is placed in a level there is no level, so only the changed flag is
        // set.
        if (this.f_58857_ != null) {
            BlockState blockState = this.f_58857_.m_8055_(this.f_58858_);
            // Passing the same state as old and new with flag 3 notifies neighbours and sends the
            // block, and with it the update packet, to clients.
            this.f_58857_.m_7260_(this.f_58858_, blockState, blockState, 3);
        }
    }

    public CompoundTag m_5995_() {
        // Everything the entity saves goes to clients unless a subclass overrides this.
        return this.m_187482_();
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet's contents come from the update tag above.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

}
