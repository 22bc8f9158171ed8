// Stand-in of Minecraft 1.20.1 BlockStateProperties: only what the mod and the host call.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty f_61362_ = BooleanProperty.create("waterlogged"); // WATERLOGGED
    public static final DirectionProperty f_61374_ = // HORIZONTAL_FACING
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
}
