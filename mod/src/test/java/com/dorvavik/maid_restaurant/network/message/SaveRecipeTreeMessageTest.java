/*
 * Sends SaveRecipeTreeMessage while a cooking guide is selected and checks that the guide now
 * holds the tree. It then selects another slot and sends an empty tree, checking that the guide
 * keeps what it had.
 */
package com.dorvavik.maid_restaurant.network.message;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.dorvavik.maid_restaurant.network.NetworkHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SaveRecipeTreeMessageTest extends HostTest {
    @Test
    void clientSavesTheTreeIntoTheHeldGuide() throws Exception {
        host.run("give cooking_guide");
        int slot = 0;
        assertTrue(host.run("slot " + slot).contains("maid_restaurant:cooking_guide"));
        CompoundTag tree = TagParser.parseTag("{ingredient:[{id:\"minecraft:bread\",Count:1b}],count:1}");
        NetworkHandler.sendToServer(new SaveRecipeTreeMessage(tree));
        ItemStack guide = host.player().getInventory().getItem(slot);
        // The guide read from slot 0 returns a tag equal to the one sent.
        assertEquals(tree, CookingGuideItem.getRecipeRoot(guide));

        // Slot 1 holds no guide, so the second save has no target, and the guide in slot 0 still
        // holds the first tree.
        host.run("slot " + (slot + 1));
        NetworkHandler.sendToServer(new SaveRecipeTreeMessage(new CompoundTag()));
        assertEquals(tree, CookingGuideItem.getRecipeRoot(guide));
    }
}
