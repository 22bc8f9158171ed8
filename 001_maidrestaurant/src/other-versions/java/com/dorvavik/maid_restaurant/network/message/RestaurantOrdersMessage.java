/*
 * Snapshot of one restaurant's pending cooking and serving requests in a single level, sent from
 * server to client. The factory of builds it by walking the two RequestPool instances kept under
 * the restaurant's uuid, turning each pool entry into a RestaurantOrderInfo row. encode and decode
 * write the key as uuid then name, followed by the cooking list and then the serving list, and
 * handle hands the result to RestaurantManualScreen.accept on the client thread.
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
import net.minecraftforge.network.NetworkEvent;

/** 指定餐厅的料理请求与供餐请求快照（服务端 → 客户端），交给 {@link RestaurantManualScreen} 显示。 */
public record RestaurantOrdersMessage(
        RestaurantKey restaurant,
        List<RestaurantOrderInfo> cooking,
        List<RestaurantOrderInfo> serving) {

    public static void encode(RestaurantOrdersMessage m, FriendlyByteBuf buf) {
        // The key is split into its uuid and name; decode rebuilds RestaurantKey from them in the
        // same order, and cooking must stay ahead of serving on both sides.
        buf.m_130077_(m.restaurant.uuid());
        buf.m_130070_(m.restaurant.name());
        buf.m_236828_(m.cooking, RestaurantOrderInfo::encode);
        buf.m_236828_(m.serving, RestaurantOrderInfo::encode);
    }

    public static RestaurantOrdersMessage decode(FriendlyByteBuf buf) {
        RestaurantKey restaurant = new RestaurantKey(buf.m_130259_(), buf.m_130277_());
        List<RestaurantOrderInfo> cooking = buf.m_236845_(RestaurantOrderInfo::decode);
        List<RestaurantOrderInfo> serving = buf.m_236845_(RestaurantOrderInfo::decode);
        return new RestaurantOrdersMessage(restaurant, cooking, serving);
    }

    public static void handle(RestaurantOrdersMessage m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> RestaurantManualScreen.accept(m));
        ctx.get().setPacketHandled(true);
    }

    /** 扫描 {@code restaurant} 在该维度的料理池与供餐池（{@link RequestPool}）拼装快照。 */
    public static RestaurantOrdersMessage of(ServerLevel level, RestaurantKey restaurant) {
        List<RestaurantOrderInfo> cooking = new ArrayList<>();
        // A null pool leaves the cooking list empty instead of failing.
        RequestPool<CookingRequest> cookingPool = CookingRequestBus.getInstance(level).pool(restaurant.uuid());
        if (cookingPool != null) {
            for (RequestPool<CookingRequest>.Entry entry : cookingPool.getEntries()) {
                CookingRequest req = entry.getRequest();
                // Cooking rows take ingredient and count from the recipe root, mark the row as
                // taken when the entry has an owner, and fix the last field at 0.
                cooking.add(new RestaurantOrderInfo(entry.getId(), req.root.getIngredient(),
                        req.root.getCount(), entry.getOwner() != null, 0));
            }
        }
        List<RestaurantOrderInfo> serving = new ArrayList<>();
        RequestPool<ServingRequest> servingPool = ServingRequestBus.getInstance(level).pool(restaurant.uuid());
        if (servingPool != null) {
            for (RequestPool<ServingRequest>.Entry entry : servingPool.getEntries()) {
                ServingRequest req = entry.getRequest();
                // Serving rows take dish and count from the request itself and put the number of
                // targets in the last field, so a request with three targets shows 3.
                serving.add(new RestaurantOrderInfo(entry.getId(), req.dish,
                        req.count, entry.getOwner() != null, req.targets.size()));
            }
        }
        return new RestaurantOrdersMessage(restaurant, cooking, serving);
    }
}
