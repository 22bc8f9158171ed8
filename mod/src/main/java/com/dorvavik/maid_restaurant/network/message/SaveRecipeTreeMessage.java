/*
 * Sends an NBT compound from client to server and saves it on the sender's main-hand cooking
 * guide. Encode and decode must read and write in the same order; handle queues the save, then
 * marks the packet handled.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 把客户端编辑好的配方树交给服务端，写入玩家主手的 {@link CookingGuideItem}。
 */
public record SaveRecipeTreeMessage(CompoundTag root) {

    public static void encode(SaveRecipeTreeMessage msg, FriendlyByteBuf buf) {
        buf.writeNbt(msg.root);
    }

    public static SaveRecipeTreeMessage decode(FriendlyByteBuf buf) {
        return new SaveRecipeTreeMessage(buf.readNbt());
    }

    public static void handle(SaveRecipeTreeMessage packet, Supplier<NetworkEvent.Context> context) {
        // The lambda runs later on the main server thread, so the item stack is not changed from
        // the network thread.
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            // getSender is null when the packet did not come from a player.
            if (player == null) return;
            // If the main-hand item is no longer a cooking guide when the work runs, the tree is
            // dropped.
            if (!player.getMainHandItem().is(ModItems.COOKING_GUIDE.get())) return;
            CookingGuideItem.setRecipeRoot(player.getMainHandItem(), packet.root);
        });
        // This runs right away, before the queued save.
        context.get().setPacketHandled(true);
    }
}
