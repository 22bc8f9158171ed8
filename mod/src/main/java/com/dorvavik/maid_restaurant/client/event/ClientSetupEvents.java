/*
 * Registers the mod's client-side visuals on the mod event bus. During client setup, three menu
 * types are bound to their screen constructors and the order bell block entity to its renderer. A
 * separate handler registers the bell model's layer definition.
 */
package com.dorvavik.maid_restaurant.client.event;

import com.dorvavik.maid_restaurant.client.gui.screen.RestaurantCoreScreen;
import com.dorvavik.maid_restaurant.client.gui.screen.RestockOrderScreen;
import com.dorvavik.maid_restaurant.client.gui.screen.WaiterLicenseScreen;
import com.dorvavik.maid_restaurant.client.render.block.OrderBellModel;
import com.dorvavik.maid_restaurant.client.render.block.OrderBellRenderer;
import com.dorvavik.maid_restaurant.init.ModBlocks;
import com.dorvavik.maid_restaurant.init.ModContainers;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed only on the physical client, so these handlers are never registered on a dedicated
 * server.
 */
@Mod.EventBusSubscriber(modid = "maid_restaurant", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetupEvents {

    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private ClientSetupEvents() {
    }

    /**
     * enqueueWork defers the registrations to the main client thread, because the setup event
     * itself may run off that thread.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Binds each menu type to the screen the client opens for it, and the bell to its renderer.
        event.enqueueWork(() -> {
            // Each constructor reference is called with the menu, the player's inventory and the
            // title whenever that menu type is opened.
            MenuScreens.register(ModContainers.WAITER_LICENSE_CONTAINER.get(), WaiterLicenseScreen::new);
            MenuScreens.register(ModContainers.RESTAURANT_CORE_CONTAINER.get(), RestaurantCoreScreen::new);
            MenuScreens.register(ModContainers.RESTOCK_ORDER_CONTAINER.get(), RestockOrderScreen::new);
            BlockEntityRenderers.register(ModBlocks.ORDER_BELL_BE.get(), OrderBellRenderer::new);
        });
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The bell's model, baked when its renderer is made.
        event.registerLayerDefinition(OrderBellModel.LAYER, OrderBellModel::createLayer);
    }
}
