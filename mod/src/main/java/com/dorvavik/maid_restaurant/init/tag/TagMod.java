package com.dorvavik.maid_restaurant.init.tag;

import com.dorvavik.maid_restaurant.MaidRestaurant;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class TagMod {
    /** Items whose menu data a menu-transforming recipe carries over. */
    public static final TagKey<Item> MENU_ITEM = TagKey.create(Registries.ITEM, MaidRestaurant.modLoc("menu_item"));
}
