/*
 * Declares the item register and the mod's nine items. The seven non-block items are each limited
 * to a stack of one. The two block items keep default properties and wrap blocks from ModBlocks,
 * so their suppliers call get on those block objects and need the block register to have fired
 * first.
 */
package com.dorvavik.maid_restaurant.init;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.item.BellMenuItem;
import com.dorvavik.maid_restaurant.item.ChefLicenseItem;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.dorvavik.maid_restaurant.item.OrderBellItem;
import com.dorvavik.maid_restaurant.item.PortableMenuItem;
import com.dorvavik.maid_restaurant.item.RestaurantManualItem;
import com.dorvavik.maid_restaurant.item.RestockOrderItem;
import com.dorvavik.maid_restaurant.item.WaiterLicenseItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MaidRestaurant.MOD_ID);

    /**
     * stacksTo(1) allows only one of each of these items per slot.
     */
    public static final RegistryObject<Item> COOKING_GUIDE = ITEMS.register("cooking_guide", () -> new CookingGuideItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> PORTABLE_MENU = ITEMS.register("portable_menu", () -> new PortableMenuItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> BELL_MENU = ITEMS.register("bell_menu", () -> new BellMenuItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> CHEF_LICENSE = ITEMS.register("chef_license", () -> new ChefLicenseItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> WAITER_LICENSE = ITEMS.register("waiter_license", () -> new WaiterLicenseItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> RESTAURANT_MANUAL = ITEMS.register("restaurant_manual", () -> new RestaurantManualItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> RESTOCK_ORDER = ITEMS.register("restock_order", () -> new RestockOrderItem(new Item.Properties().stacksTo(1)));
    /**
     * The order bell uses its own OrderBellItem class, while the restaurant core uses a plain
     * BlockItem. Both share their id with their block.
     */
    public static final RegistryObject<Item> ORDER_BELL = ITEMS.register("order_bell", () -> new OrderBellItem(ModBlocks.ORDER_BELL.get(), new Item.Properties()));
    public static final RegistryObject<Item> RESTAURANT_CORE = ITEMS.register("restaurant_core", () -> new BlockItem(ModBlocks.RESTAURANT_CORE.get(), new Item.Properties()));
}
