/*
 * Produces block model files for the mod through Forge's BlockModelProvider, registering one model
 * in registerModels.
 */
package com.dorvavik.maid_restaurant.datagen.model;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.BlockModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class BlockModelGenerator extends BlockModelProvider{

    public BlockModelGenerator(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The namespace string given here is the one that modLoc resolves against.
        super(output, "maid_restaurant", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // The creative_crate model uses the single texture block/creative_crate on all six faces.
        cubeAll("creative_crate", modLoc("block/creative_crate"));
    }
}
