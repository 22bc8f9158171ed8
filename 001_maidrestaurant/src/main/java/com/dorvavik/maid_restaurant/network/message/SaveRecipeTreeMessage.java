package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.dorvavik.maid_restaurant.network.ModPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 把客户端编辑好的配方树交给服务端，写入玩家主手的 {@link CookingGuideItem}。
 */
public record SaveRecipeTreeMessage(CompoundTag root) implements ModPacket {

    public static final Type<SaveRecipeTreeMessage> TYPE = new Type<>(MaidRestaurant.modLoc("save_recipe_tree"));

    public static final StreamCodec<FriendlyByteBuf, SaveRecipeTreeMessage> STREAM_CODEC = ModPacket.codec(SaveRecipeTreeMessage::decode);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        // Must stay paired with readNbt() in decode().
        buf.writeNbt(root);
    }

    public static SaveRecipeTreeMessage decode(FriendlyByteBuf buf) {
        return new SaveRecipeTreeMessage(buf.readNbt());
    }

    public static void handle(SaveRecipeTreeMessage packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // This runs on the server main thread. A missing player drops the packet silently.
            ServerPlayer player = (ServerPlayer) context.player();
            if (player == null) return;
            // The held item is checked when the packet is handled. If the player has switched away
            // from the cooking guide, nothing is written.
            if (!player.getMainHandItem().is(ModItems.COOKING_GUIDE.get())) return;
            CookingGuideItem.setRecipeRoot(player.getMainHandItem(), packet.root);
        });
    }
}
