// Stand-in of Minecraft 1.20.1 BlockItem: only what the mod and the host call.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import javax.annotation.Nullable;

public class BlockItem extends Item {
    public static final String BLOCK_ENTITY_TAG = "BlockEntityTag";
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    /** Places the block where the context points (the clicked block if replaceable, else the one beside the clicked face). */
    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        if (state == null) return InteractionResult.FAIL;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        if (!level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
        BlockState placed = level.getBlockState(pos);
        m_7274_(pos, level, player, stack, placed);
        block.m_6402_(level, pos, placed, player, stack);
        // One item is always used up here, and no sound plays. The game keeps the stack for a
        // player in creative mode and plays the block's place sound.
        stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    protected boolean m_7274_(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) { // updateCustomBlockEntityTag
        return updateCustomBlockEntityTag(pos, level, player, stack, state);
    }

    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) {
        return updateCustomBlockEntityTag(level, player, pos, stack);
    }

    /** Merges the stack's BlockEntityTag into the placed block entity (server side), as the game does. */
    public static boolean updateCustomBlockEntityTag(Level level, @Nullable Player player, BlockPos pos, ItemStack stack) {
        CompoundTag data = stack.getTagElement(BLOCK_ENTITY_TAG);
        if (level.isClientSide() || data == null) return false;
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return false;
        CompoundTag merged = be.m_187482_();
        // Whole top-level keys are overwritten, and true is returned even when nothing changed.
        // The game merges nested compounds, refuses op-only block entities to non-op players, and
        // returns true only on an actual change.
        for (String key : data.getAllKeys()) merged.put(key, data.get(key).copy());
        be.m_142466_(merged);
        be.m_6596_();
        return true;
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
