// Stand-in of Touhou Little Maid IMaidTask: only what the mod and the host call.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

import java.util.List;

/** A maid work mode: its behaviours (priority, behaviour) run in the maid's WORK activity. */
public interface IMaidTask {
    ResourceLocation getUid();

    ItemStack getIcon();

    List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid);

    default boolean isEnable(EntityMaid maid) { return true; }
}
