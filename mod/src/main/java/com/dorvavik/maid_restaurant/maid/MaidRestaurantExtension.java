/*
 * Hooks the restaurant into the maid mod's extension points. When tasks are registered it adds a
 * ChefTask to the manager. When baubles are bound it ties the WAITER_LICENSE item to a new
 * WaiterLicenseBauble, so maids wearing that item get its behaviour.
 */
package com.dorvavik.maid_restaurant.maid;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleManager;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.bauble.WaiterLicenseBauble;
import com.dorvavik.maid_restaurant.maid.task.ChefTask;

/**
 * The mod's entry for Touhou Little Maid: the chef task and the waiter license bauble.
 */
@LittleMaidExtension
public class MaidRestaurantExtension implements ILittleMaid {
    @Override
    public void addMaidTask(TaskManager manager) {
        manager.add(new ChefTask());
    }

    @Override
    public void bindMaidBauble(BaubleManager manager) {
        manager.bind(ModItems.WAITER_LICENSE, new WaiterLicenseBauble());
    }
}
