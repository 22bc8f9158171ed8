/*
 * Declares the deferred registers for blocks and block entity types, plus two blocks and their
 * matching block entity types. Nothing is built when this class loads. Each supplier runs only
 * when its register fires. The block entity suppliers call get on ORDER_BELL and RESTAURANT_CORE,
 * so the blocks must already be registered by then.
 */
package com.dorvavik.maid_restaurant.init;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.block.OrderBellBlock;
import com.dorvavik.maid_restaurant.block.RestaurantCoreBlock;
import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MaidRestaurant.MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MaidRestaurant.MOD_ID);

    /**
     * strength 1.0 sets both hardness and blast resistance. noOcclusion stops the bell from hiding
     * the faces of neighbouring blocks.
     */
    public static final RegistryObject<Block> ORDER_BELL = BLOCKS.register("order_bell", () -> new OrderBellBlock(BlockBehaviour.Properties.of().strength(1.0F).noOcclusion()));
    public static final RegistryObject<Block> RESTAURANT_CORE = BLOCKS.register("restaurant_core", () -> new RestaurantCoreBlock(BlockBehaviour.Properties.of().strength(2.0F)));

    public static final RegistryObject<BlockEntityType<OrderBellBlockEntity>> ORDER_BELL_BE = BLOCK_ENTITIES.register("order_bell",
            () -> BlockEntityType.Builder.of(OrderBellBlockEntity::new, ORDER_BELL.get()).build(null));
    public static final RegistryObject<BlockEntityType<RestaurantCoreBlockEntity>> RESTAURANT_CORE_BE = BLOCK_ENTITIES.register("restaurant_core",
            () -> BlockEntityType.Builder.of(RestaurantCoreBlockEntity::new, RESTAURANT_CORE.get()).build(null));
}
