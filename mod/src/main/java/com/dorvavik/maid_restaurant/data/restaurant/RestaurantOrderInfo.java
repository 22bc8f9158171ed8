/*
 * Order snapshot that can be written to and read from a network byte buffer.
 */
package com.dorvavik.maid_restaurant.data.restaurant;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.crafting.Ingredient;

public record RestaurantOrderInfo(
        UUID id,
        Ingredient dish,
        int count,
        boolean claimed,
        int targets
) {
    /**
     * Field order must match decode exactly: id, dish, count, claimed, targets. Reordering either
     * side garbles every field read after the change.
     */
    public static void encode(FriendlyByteBuf buf, RestaurantOrderInfo info) {
        buf.m_130077_(info.id);
        info.dish.m_43923_(buf);
        buf.m_130130_(info.count);
        buf.writeBoolean(info.claimed);
        buf.m_130130_(info.targets);
    }

    public static RestaurantOrderInfo decode(FriendlyByteBuf buf) {
        UUID id = buf.m_130259_();
        Ingredient dish = Ingredient.m_43940_(buf);
        int count = buf.m_130242_();
        boolean claimed = buf.readBoolean();
        int targets = buf.m_130242_();
        return new RestaurantOrderInfo(id, dish, count, claimed, targets);
    }
}
