// Stand-in of Minecraft 1.20.1 ChestBlockEntity: only what the mod and the host call.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class ChestBlockEntity extends BlockEntity {
    /**
     * The game's chest keeps a plain item list as a container, while this stub uses a Forge
     * ItemStackHandler that the item-handler capability hands out for every side.
     */
    private final ItemStackHandler items = new ItemStackHandler(27) {
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }
    };
    private LazyOptional<IItemHandler> handler = LazyOptional.of(() -> items);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CHEST, pos, state);
    }

    /** The 27 slots (the Forge item handler the capability exposes). */
    public ItemStackHandler getItems() { return items; }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        CompoundTag list = new CompoundTag();   // the game's form: Items:[{Slot:0b,id:..,Count:..b}]
        list.put("Items", tag.getList("Items", Tag.TAG_COMPOUND));
        if (tag.contains("Items")) items.deserializeNBT(list);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        tag.put("Items", items.serializeNBT().getList("Items", Tag.TAG_COMPOUND));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) return handler.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        handler.invalidate();
    }

    @Override
    public void clearRemoved() {
        super.clearRemoved();
        handler = LazyOptional.of(() -> items);
    }
}
