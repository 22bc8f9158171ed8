// Stand-in of Minecraft 1.20.1 BlockEntity (with Forge's additions): only what the mod and the host call.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity implements ICapabilityProvider {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.immutable();
        this.blockState = state;
    }

    @Nullable
    public Level getLevel() { return f_58857_; }

    public void setLevel(Level level) { this.f_58857_ = level; }

    public BlockPos getBlockPos() { return f_58858_; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    public BlockEntityType<?> getType() { return type; }

    // ---- saving (overridables: callers use the SRG names) ----

    public void m_142466_(CompoundTag tag) { load(tag); } // load

    public void load(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) { saveAdditional(tag); } // saveAdditional

    protected void saveAdditional(CompoundTag tag) {
    }

    public CompoundTag m_187482_() { return saveWithoutMetadata(); } // saveWithoutMetadata

    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag saveWithId() {
        CompoundTag tag = saveWithoutMetadata();
        ResourceLocation id = BlockEntityType.getKey(type);
        if (id == null) throw new IllegalStateException(getClass() + " is missing a mapping! This is a bug!");
        tag.putString("id", id.toString());
        return tag;
    }

    public CompoundTag saveWithFullMetadata() {
        CompoundTag tag = saveWithId();
        tag.putInt("x", f_58858_.getX());
        tag.putInt("y", f_58858_.getY());
        tag.putInt("z", f_58858_.getZ());
        return tag;
    }

    /** Creates the block entity named by the tag's "id" and loads it, or null for an unknown id. */
    @Nullable
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag) {
        BlockEntityType<?> type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation(tag.getString("id")));
        BlockEntity be = type == null ? null : type.create(pos, state);
        if (be != null) be.m_142466_(tag);
        return be;
    }

    // ---- client sync ----

    public CompoundTag m_5995_() { return getUpdateTag(); } // getUpdateTag

    public CompoundTag getUpdateTag() { return new CompoundTag(); }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); } // getUpdatePacket

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

    /** Forge: the client copy receives the update tag. */
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }

    /** Forge: the client copy receives the update packet's tag. */
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.getTag();
        if (tag != null) m_142466_(tag);
    }

    // ---- life cycle ----

    public void m_6596_() { setChanged(); } // setChanged

    /** Nothing to flag here: chunks are not written by the stand-in; kept for callers. */
    public void setChanged() {
    }

    public boolean isRemoved() { return remove; }

    public void setRemoved() { this.remove = true; }

    public void clearRemoved() { this.remove = false; }

    /** Forge: called once the block entity is placed into a level. */
    public void onLoad() {
    }

    // ---- Forge capabilities ----

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) { return LazyOptional.empty(); }
}
