/*
 * Defines the chef work mode for a maid. It is identified by UID, shows the chef license as its
 * icon, and gives her brain four behaviours: gather materials, approach a work block, run one cook
 * step and store the dish. All four share the movement speed and arrival distance below, and three
 * of them also share the check interval.
 */
package com.dorvavik.maid_restaurant.maid.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.maid.behavior.chef.MaidApproachWorkBlockTask;
import com.dorvavik.maid_restaurant.maid.behavior.chef.MaidExecuteCookStepTask;
import com.dorvavik.maid_restaurant.maid.behavior.chef.MaidGatherMaterialTask;
import com.dorvavik.maid_restaurant.maid.behavior.chef.MaidStoreDishTask;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

/**
 * 厨师：带着厨师证的女仆认领餐厅的烹饪请求，取料、烹饪、把成品放进存储。
 */
public class ChefTask implements IMaidTask {
    public static final ResourceLocation UID = MaidRestaurant.modLoc("chef");
    /**
     * Passed to every behaviour except MaidExecuteCookStepTask, whose constructor takes no
     * interval.
     */
    private static final int CHECK_INTERVAL = 20;
    private static final float SPEED = 0.5f;
    private static final double CLOSE_ENOUGH = 1.5;

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public ItemStack getIcon() {
        return ModItems.CHEF_LICENSE.get().getDefaultInstance();
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
        // All four run at the same priority 5, and List.of makes the returned list unmodifiable.
        return List.of(
                Pair.of(5, new MaidGatherMaterialTask(CHECK_INTERVAL, SPEED, CLOSE_ENOUGH)),
                Pair.of(5, new MaidApproachWorkBlockTask(CHECK_INTERVAL, SPEED, CLOSE_ENOUGH)),
                Pair.of(5, new MaidExecuteCookStepTask(SPEED, CLOSE_ENOUGH)),
                Pair.of(5, new MaidStoreDishTask(CHECK_INTERVAL, SPEED, CLOSE_ENOUGH)));
    }
}
