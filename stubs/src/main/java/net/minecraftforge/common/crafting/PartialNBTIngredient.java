// Stand-in of Forge 1.20.1 PartialNBTIngredient: only what the mod calls (the type, which it tests with instanceof; nothing here makes one).
package net.minecraftforge.common.crafting;

import net.minecraft.world.item.crafting.Ingredient;

import java.util.stream.Stream;

public class PartialNBTIngredient extends Ingredient {
    protected PartialNBTIngredient() { super(Stream.empty()); }
}
