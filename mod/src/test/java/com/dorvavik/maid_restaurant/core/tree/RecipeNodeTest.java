/*
 * Tests RecipeNode count scaling, NBT round trips and copying on the host's overworld recipes. The
 * steamed bread tree has two children: wheat, which the recipe consumes, and stick, which it does
 * not. Counts are applied through a lookup built from the overworld before each test.
 */
package com.dorvavik.maid_restaurant.core.tree;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecipeNodeTest extends HostTest {
    LevelRecipeLookup lookup;

    @BeforeEach
    void makeLookup() {
        // applyCount reads the level's recipes through this lookup to work out child counts.
        lookup = LevelRecipeLookup.of(host.server().overworld());
    }

    static RecipeNode bread() throws Exception {
        return RecipeNode.fromNBT(TagParser.parseTag("{ingredient:[{id:\"minecraft:bread\",Count:1b}],"
                + "recipe:\"farmersdelight:cooking/steamed_bread\",capability:\"farmersdelight:cooking_pot\",children:["
                + "{ingredient:[{id:\"minecraft:wheat\",Count:1b}]},{ingredient:[{id:\"minecraft:stick\",Count:1b}]}]}"));
    }

    @Test
    void applyCountScalesBySizeOfOutputAndIngredientUse() throws Exception {
        RecipeNode root = bread();
        // Scaling to 5 leaves the root at 5, sets the wheat child to 9 with a cached ingredient
        // count of 3, and sets the stick child to 0 with no cached ingredient.
        root.applyCount(lookup, 5);
        List<RecipeNode> children = root.getChildren();
        assertEquals(5, root.getCount());
        assertEquals(9, children.get(0).getCount());
        assertEquals(3, children.get(0).getCachedIngredient().getCount());
        assertEquals(0, children.get(1).getCount());
        assertNull(children.get(1).getCachedIngredient());
        // Applying a smaller count recomputes the children from scratch: a root of 2 brings the
        // wheat child down to 3.
        root.applyCount(lookup, 2);
        assertEquals(3, children.get(0).getCount());
    }

    @Test
    void nbtRoundTripAndCopy() throws Exception {
        RecipeNode root = bread();
        root.applyCount(lookup, 4);
        // The progress of a child is stored too, so it must come back as DONE after reading.
        root.getChildren().get(0).setProgress(Progress.DONE);
        CompoundTag tag = root.serializeNBT();
        RecipeNode read = RecipeNode.fromNBT(tag);
        // Comparing both the node and the re-serialized tag checks that reading neither adds nor
        // drops any fields.
        assertEquals(root, read);
        assertEquals(tag, read.serializeNBT());
        assertEquals(Progress.DONE, read.getChildren().get(0).getProgress());
        // A copy serializes to the same tag as the original, including the applied counts and
        // progress.
        assertEquals(tag, root.copy().serializeNBT());
    }
}
