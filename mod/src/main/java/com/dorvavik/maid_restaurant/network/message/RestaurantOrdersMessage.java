/*
 * Builds and carries a snapshot of one restaurant's cooking and serving orders from server to
 * client, where the manual screen receives it. The static of method reads both request buses of a
 * single level for the restaurant's uuid and turns every pool entry into one order info row.
 * Encode writes the restaurant uuid and name, the request id, then the cooking list and the
 * serving list. Decode rebuilds the key from the uuid and name in that order.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.client.gui.screen.RestaurantManualScreen;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：营业手册（{@link RestaurantManualScreen}）订单列表的一次快照。
 *
 * @param restaurant 所属餐厅（uuid + 名称）
 * @param requestId  客户端请求 ID
 * @param cooking    烹饪订单
 * @param serving    投递订单
 */
public record RestaurantOrdersMessage(RestaurantKey restaurant,
                                      int requestId,
                                      List<RestaurantOrderInfo> cooking,
                                      List<RestaurantOrderInfo> serving) {

    public static void encode(RestaurantOrdersMessage msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.restaurant.uuid());
        // The name travels with the uuid, so the client gets the display name without a registry
        // of its own.
        buf.m_130070_(msg.restaurant.name());
        buf.m_130130_(msg.requestId);
        buf.m_236828_(msg.cooking, RestaurantOrderInfo::encode);
        buf.m_236828_(msg.serving, RestaurantOrderInfo::encode);
    }

    public static RestaurantOrdersMessage decode(FriendlyByteBuf buf) {
        RestaurantKey restaurant = new RestaurantKey(buf.m_130259_(), buf.m_130277_());
        int requestId = buf.m_130242_();
        List<RestaurantOrderInfo> cooking = buf.m_236845_(RestaurantOrderInfo::decode);
        List<RestaurantOrderInfo> serving = buf.m_236845_(RestaurantOrderInfo::decode);
        return new RestaurantOrdersMessage(restaurant, requestId, cooking, serving);
    }

    public static void handle(RestaurantOrdersMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RestaurantManualScreen.accept(msg)));
        ctx.get().setPacketHandled(true);
    }

    /**
     * 从服务端总线合成一份订单快照：烹饪总线 → 烹饪订单，投递总线 → 投递订单。
     */
    public static RestaurantOrdersMessage of(ServerLevel level, RestaurantKey restaurant, int requestId) {
        List<RestaurantOrderInfo> cooking = new ArrayList<>();
        // A null pool is treated as having no orders and leaves the cooking list empty.
        RequestPool<CookingRequest> cookingPool = CookingRequestBus.getInstance(level).pool(restaurant.uuid());
        if (cookingPool != null) {
            for (RequestPool<CookingRequest>.Entry e : cookingPool.getEntries()) {
                CookingRequest r = e.getRequest();
                // Cooking rows take ingredient and count from the request's root and mark whether
                // the entry has an owner. The last field is always 0, since only serving rows use
                // it.
                cooking.add(new RestaurantOrderInfo(e.getId(), r.root.getIngredient(), r.root.getCount(), e.getOwner() != null, 0));
            }
        }

        List<RestaurantOrderInfo> serving = new ArrayList<>();
        RequestPool<ServingRequest> servingPool = ServingRequestBus.getInstance(level).pool(restaurant.uuid());
        if (servingPool != null) {
            for (RequestPool<ServingRequest>.Entry e : servingPool.getEntries()) {
                ServingRequest r = e.getRequest();
                // 最后一项为投递目标数。
                serving.add(new RestaurantOrderInfo(e.getId(), r.dish, r.count, e.getOwner() != null, r.targets.size()));
            }
        }
        // Both lists keep the order that getEntries returned, and the result goes back with the
        // caller's request id unchanged.
        return new RestaurantOrdersMessage(restaurant, requestId, cooking, serving);
    }
}
