/*
 * Carries a byte array of recipe cache data to the client. The client passes the array unchanged
 * to ClientRecipeCache.apply on the main thread, and nothing here parses the bytes.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.client.event.ClientRecipeCache;
import com.dorvavik.maid_restaurant.network.ModPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 把服务端的配方缓存数据同步给客户端，由 {@link ClientRecipeCache} 应用。
 */
public record RecipeCacheMessage(byte[] data) implements ModPacket {
    public static final CustomPacketPayload.Type<RecipeCacheMessage> TYPE = new CustomPacketPayload.Type<>(MaidRestaurant.modLoc("recipe_cache"));
    public static final StreamCodec<FriendlyByteBuf, RecipeCacheMessage> STREAM_CODEC = ModPacket.codec(RecipeCacheMessage::decode);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * writeByteArray puts a length prefix before the bytes, and readByteArray in decode uses it to
     * know how many bytes to read.
     */
    @Override public void encode(FriendlyByteBuf buf) { buf.writeByteArray(data); }

    public static RecipeCacheMessage decode(FriendlyByteBuf buf) { return new RecipeCacheMessage(buf.readByteArray()); }

    /** 仅在客户端执行。 */
    public static void handle(RecipeCacheMessage message, IPayloadContext context) {
        // Because of the distribution check, the handler does nothing outside a client, so
        // ClientRecipeCache is only reached on a client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            context.enqueueWork(() -> ClientRecipeCache.apply(message.data));
        }
    }
}
