// Stand-in of Farmer's Delight ModBlocks: only what the mod and the host call.
package vectorwing.farmersdelight.common.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import vectorwing.farmersdelight.FarmersDelight;
import vectorwing.farmersdelight.common.block.CookingPotBlock;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, FarmersDelight.MODID);

    /** A lit stove: a heat source for the pot above it. */
    public static final RegistryObject<Block> STOVE = BLOCKS.register("stove", () -> new Block(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final RegistryObject<Block> COOKING_POT = BLOCKS.register("cooking_pot", () -> new CookingPotBlock(BlockBehaviour.Properties.of().strength(0.5F, 6.0F)));
}
