// Stand-in of Minecraft 1.20.1 HorizontalDirectionalBlock: only what the mod and the host call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class HorizontalDirectionalBlock extends Block {
    protected HorizontalDirectionalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
