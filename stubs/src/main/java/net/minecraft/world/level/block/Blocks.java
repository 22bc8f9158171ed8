// Stand-in of Minecraft 1.20.1 Blocks: only what the mod and the host call.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /** The vanilla blocks by name; net.minecraft.server.Bootstrap puts them into ForgeRegistries.BLOCKS as minecraft:<name>. */
    public static final Map<String, Block> VANILLA = new LinkedHashMap<>();

    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of().strength(2.5F)));

    private static Block register(String name, Block block) {
        VANILLA.put(name, block);
        return block;
    }
}
