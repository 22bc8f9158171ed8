// Stand-in of Minecraft 1.20.1 BlockState: only what the mod and the host call.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block m_60734_() { return getBlock(); } // getBlock

    public Block getBlock() { return owner; }

    public boolean is(Block block) { return owner == block; }

    public boolean isAir() { return owner == Blocks.AIR; }

    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

    /** Whether placing a block may replace this state (air). */
    public boolean canBeReplaced() { return owner.properties.replaceable; }
}
