// Stand-in of Minecraft 1.20.1 ClientboundBlockEntityDataPacket: only what the mod and the host call.
package net.minecraft.network.protocol.game;

import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockEntityType<?> type;
    @Nullable private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
        this.pos = pos;
        this.type = type;
        this.tag = tag.isEmpty() ? null : tag;
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity be, Function<BlockEntity, CompoundTag> tagGetter) {
        return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getType(), tagGetter.apply(be));
    }
    /** With the block entity's update tag (called by its SRG name, as it is overridable). */
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return create(be, BlockEntity::m_5995_); }
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return create(be); } // create

    public BlockPos getPos() { return pos; }
    public BlockEntityType<?> getType() { return type; }
    @Nullable public CompoundTag getTag() { return tag; }

    @Override public void handle(ClientGamePacketListener listener) { listener.handleBlockEntityData(this); }
}
