// Stand-in of Minecraft 1.20.1 ItemLike: only what the mod and the host call.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
