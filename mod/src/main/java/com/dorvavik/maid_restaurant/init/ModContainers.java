/*
 * Registers three menu types under their ids. Each supplier returns the TYPE constant held by its
 * container class, so the registered object and that constant are the same instance. TYPE is read
 * only when the register fires.
 */
package com.dorvavik.maid_restaurant.init;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.inventory.container.WaiterLicenseContainer;
import com.dorvavik.maid_restaurant.menu.RestaurantCoreContainer;
import com.dorvavik.maid_restaurant.menu.RestockOrderContainer;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModContainers {
    public static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MaidRestaurant.MOD_ID);

    public static final RegistryObject<MenuType<WaiterLicenseContainer>> WAITER_LICENSE_CONTAINER = CONTAINERS.register("waiter_license", () -> WaiterLicenseContainer.TYPE);
    public static final RegistryObject<MenuType<RestaurantCoreContainer>> RESTAURANT_CORE_CONTAINER = CONTAINERS.register("restaurant_core", () -> RestaurantCoreContainer.TYPE);
    public static final RegistryObject<MenuType<RestockOrderContainer>> RESTOCK_ORDER_CONTAINER = CONTAINERS.register("restock_order", () -> RestockOrderContainer.TYPE);
}
