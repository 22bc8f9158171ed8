// Stand-in of Minecraft 1.20.1 Bootstrap: only what the mod and the host call.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;

/** Puts the vanilla blocks, block entity types and items into the registries (again after a host reset). */
public final class Bootstrap {
    private Bootstrap() {}

    public static void bootStrap() {
        for (Map.Entry<String, Block> e : Blocks.VANILLA.entrySet()) {
            ResourceLocation id = new ResourceLocation("minecraft", e.getKey());
            if (!ForgeRegistries.BLOCKS.containsKey(id)) ForgeRegistries.BLOCKS.register(id, e.getValue());
        }
        ResourceLocation chest = new ResourceLocation("minecraft", "chest");
        if (!ForgeRegistries.BLOCK_ENTITY_TYPES.containsKey(chest)) ForgeRegistries.BLOCK_ENTITY_TYPES.register(chest, BlockEntityType.CHEST);
        Items.AIR.hashCode(); // Items register the vanilla items (stone, chest as BlockItems) on class init
    }
}
