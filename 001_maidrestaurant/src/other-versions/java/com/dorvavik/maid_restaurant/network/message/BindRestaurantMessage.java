/*
 * Binds a restaurant the sender owns to one of two targets: the licence or manual in the main
 * hand, or a restaurant core block. Whether a position was sent decides which. The handler, queued
 * onto the main thread, checks ownership and looks up the registry entry once, then passes that
 * entry to bindItem or bindCore. Both paths write the entry's key and the player's UUID, and only
 * the item path also records the player's name.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.network.ModPacket;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.Nullable;

/**
 * 客户端请求把手持的许可证/餐厅手册(pos 为 null 时)或指定位置的餐厅核心绑定到指定餐厅。
 * <p>仅餐厅主人可绑定。
 */
public record BindRestaurantMessage(@Nullable BlockPos pos, UUID restaurant) implements ModPacket {
    public static final CustomPacketPayload.Type<BindRestaurantMessage> TYPE = new CustomPacketPayload.Type<>(MaidRestaurant.modLoc("bind_restaurant"));
    public static final StreamCodec<FriendlyByteBuf, BindRestaurantMessage> STREAM_CODEC = ModPacket.codec(BindRestaurantMessage::decode);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    @Override
    public void encode(FriendlyByteBuf buf) {
        // A presence flag comes before the optional position so decode knows whether to read one.
        // The UUID always follows, and decode must read the fields in exactly this order.
        buf.writeBoolean(pos != null);
        if (pos != null) buf.writeBlockPos(pos);
        buf.writeUUID(restaurant);
    }

    public static BindRestaurantMessage decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.readBoolean() ? buf.readBlockPos() : null;
        return new BindRestaurantMessage(pos, buf.readUUID());
    }

    public static void handle(BindRestaurantMessage message, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player == null) return;
            RestaurantRegistry registry = RestaurantRegistry.of(player);
            // A non-owner sees the failure on the action bar, and nothing is bound on either path.
            if (!registry.isOwner(message.restaurant, player.getUUID())) {
                player.displayClientMessage(RestaurantRegistry.failMessage(RestaurantRegistry.Fail.NOT_OWNER), true);
                return;
            }
            RestaurantRegistry.Entry entry = registry.find(message.restaurant);
            // If there is no registry entry, the request ends silently.
            if (entry == null) return;
            // A null position means the held item is bound. Any position, even a distant one, goes
            // to bindCore, which does its own range check.
            if (message.pos == null) bindItem(player, entry);
            else bindCore(player, message.pos, entry);
        });
    }

    /** 绑定手持的许可证或餐厅手册。 */
    private static void bindItem(ServerPlayer player, RestaurantRegistry.Entry entry) {
        ItemStack stack = player.getMainHandItem();
        // Only chef licences, waiter licences and restaurant manuals are accepted. Any other held
        // item is ignored without a message.
        if (!stack.is(ModItems.CHEF_LICENSE.get()) && !stack.is(ModItems.WAITER_LICENSE.get()) && !stack.is(ModItems.RESTAURANT_MANUAL.get())) return;
        RestaurantKey.set(stack, entry.asKey(), player.getUUID(), player.getName().getString());
    }

    /** 绑定玩家 8 格范围内的餐厅核心。 */
    private static void bindCore(ServerPlayer player, BlockPos pos, RestaurantRegistry.Entry entry) {
        // The squared distance to the block centre is compared with 64, which is 8 blocks. For
        // example, a block whose centre is 9 blocks away gives 81 and is refused silently.
        if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > 64) return;
        // The position is decoded from the packet, so the range is checked before the block entity
        // is looked up; if no core is there, nothing happens.
        if (!(player.level().getBlockEntity(pos) instanceof RestaurantCoreBlockEntity core)) return;
        // The core stores the restaurant key and the binder's UUID but not the player's name,
        // unlike item binding.
        core.setRestaurant(entry.asKey(), player.getUUID());
    }
}
