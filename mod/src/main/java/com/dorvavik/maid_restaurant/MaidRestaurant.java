/*
 * Entry point of the mod. Its constructor first attaches the deferred registries to the mod event
 * bus, then registers the common config, the network channel and the Farmer's Delight cooking
 * capabilities. Capabilities tied to other mods are registered only when those mods are loaded.
 * Last, it adds two listeners on the game event bus that run on each player login.
 */
package com.dorvavik.maid_restaurant;

import com.dorvavik.maid_restaurant.advancements.rewards.GivePatchouliBookConfigTrigger;
import com.dorvavik.maid_restaurant.compat.bakeries.capability.FlourSieveCapability;
import com.dorvavik.maid_restaurant.compat.farmersdelight.FarmersDelightCompat;
import com.dorvavik.maid_restaurant.compat.rs.storage.RSStorage;
import com.dorvavik.maid_restaurant.config.CommonConfig;
import com.dorvavik.maid_restaurant.core.recipe.RecipeCacheBuilder;
import com.dorvavik.maid_restaurant.init.ModBlocks;
import com.dorvavik.maid_restaurant.init.ModContainers;
import com.dorvavik.maid_restaurant.init.ModEntities;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.init.ModRecipes;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RecipeCacheMessage;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MaidRestaurant.MOD_ID)
public class MaidRestaurant {
    public static final String MOD_ID = "maid_restaurant";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * CriteriaTriggers.register runs when the class is initialised, so the trigger exists before
     * any login listener can fire it.
     */
    public static final GivePatchouliBookConfigTrigger GIVE_PATCHOULI_BOOK = CriteriaTriggers.register(new GivePatchouliBookConfigTrigger());

    public MaidRestaurant() {
        // Every DeferredRegister below is attached to this mod bus, and its entries are created
        // only when the bus fires registry events.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModBlocks.BLOCK_ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModContainers.CONTAINERS.register(bus);
        ModEntities.MEMORY_TYPES.register(bus);
        ModRecipes.RECIPE_SERIALIZERS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
        NetworkHandler.register();
        FarmersDelightCompat.registerCapabilities();
        // Each check uses the loaded mod's id, so these register calls run only when that mod is
        // present.
        if (ModList.get().isLoaded("bakeries")) FlourSieveCapability.register();
        if (ModList.get().isLoaded("refinedstorage")) RSStorage.register();
        // Fires the book trigger for the player who just logged in. The cast assumes the login
        // event carries a ServerPlayer.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedInEvent.class,
                event -> GIVE_PATCHOULI_BOOK.trigger((ServerPlayer) event.getEntity()));
        // The recipe cache is rebuilt from the player's level on every login and sent to that one
        // player only.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedInEvent.class, event -> NetworkHandler.sendToClientPlayer(
                new RecipeCacheMessage(RecipeCacheBuilder.build(event.getEntity().level())), (ServerPlayer) event.getEntity()));
    }

    /**
     * Builds an id in this mod's namespace. For example, modLoc("core") gives
     * maid_restaurant:core.
     */
    public static ResourceLocation modLoc(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
