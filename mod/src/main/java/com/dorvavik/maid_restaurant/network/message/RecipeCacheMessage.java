/*
 * Carries a byte array from server to client and, on the client side only, hands it to the client
 * recipe cache on the main thread. The array is written and read as a single byte array, so encode
 * and decode stay symmetric. On a dedicated server the handler runs nothing.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.client.event.ClientRecipeCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：下发配方缓存，客户端收到后交给 {@link ClientRecipeCache}。
 */
public record RecipeCacheMessage(byte[] data) {

    public static void encode(RecipeCacheMessage msg, FriendlyByteBuf buf) {
        buf.m_130087_(msg.data);
    }

    public static RecipeCacheMessage decode(FriendlyByteBuf buf) {
        return new RecipeCacheMessage(buf.m_130052_());
    }

    public static void handle(RecipeCacheMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // The double supplier defers loading the client-only cache class until DistExecutor has
        // confirmed the client side.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientRecipeCache.apply(msg.data)));
        ctx.get().setPacketHandled(true);
    }
}
