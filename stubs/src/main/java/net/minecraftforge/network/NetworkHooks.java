// Stand-in of Forge 1.20.1 NetworkHooks: only what the mod and the host call.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.function.Consumer;

public class NetworkHooks {
    /**
     * Opens the menu on the server (createMenu with the next container id, made the player's containerMenu) and, when
     * the local client plays this player, builds the client menu from the extra data and shows its registered screen.
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.level().isClientSide()) return;
        if (player.containerMenu != player.inventoryMenu) player.closeContainer();
        player.nextContainerCounter();
        int windowId = player.containerCounter;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        if (extraData.readableBytes() > 32600) throw new IllegalArgumentException("Invalid PacketBuffer for openGui, found " + extraData.readableBytes() + " bytes");
        AbstractContainerMenu menu = containerSupplier.m_7208_(windowId, player.getInventory(), player);
        if (menu == null) return;
        Component title = containerSupplier.m_5446_();
        player.containerMenu = menu;
        player.initMenu(menu);
        if (PacketDistributor.PLAYER.with(() -> player).reaches(SimpleChannel.clientPlayer.get()))
            openOnClient(menu.getType(), windowId, title, extraData);
    }

    private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, int windowId, Component title, FriendlyByteBuf extraData) {
        Minecraft minecraft = Minecraft.getInstance();
        MenuScreens.getScreenFactory(type, minecraft, windowId, title).ifPresent(factory -> {
            Inventory inventory = minecraft.f_91074_.getInventory();
            T menu = type.create(windowId, inventory, extraData);
            minecraft.f_91074_.containerMenu = menu;
            minecraft.setScreen(factory.create(menu, inventory, title));
        });
    }
}
