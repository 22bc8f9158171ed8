/*
 * Gates menu editing on the restaurant binding stored in the stack. The live restaurant registry
 * decides first, and the owner snapshot saved on the item is the fallback. When canEdit returns
 * false, callers can use notifyDenied to show the not-owner message.
 */
package com.dorvavik.maid_restaurant.data.menu;

import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.item.MenuKind;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** 给拿着具体菜单物品的调用方用的小门面,只做编辑权门控。 */
public final class MenuAccess {

    private MenuAccess() {}

    /** 物品是不是菜单。 */
    public static boolean isMenu(ItemStack stack) {
        return MenuKind.of(stack) != null;
    }

    /** {@code player} 对菜单 {@code stack} 有没有编辑权。未绑门店 -> 任何人都能编;绑了门店时:名册中有店主则以名册为准,
     * 否则看物品上带的店主快照——快照缺失时放行。 */
    public static boolean canEdit(ServerPlayer player, ItemStack stack) {
        // Non-menu stacks are refused before any restaurant lookup happens.
        if (!isMenu(stack)) return false;
        RestaurantKey key = RestaurantKey.get(stack);
        if (key.isEmpty()) return true; // 还没绑门店:人人可编
        RestaurantRegistry reg = RestaurantRegistry.of(player);
        var owner = reg.ownerOf(key.uuid());
        // A registry owner overrides the snapshot. If the item's snapshot names player A but the
        // registry names B, only B may edit.
        if (owner != null) return owner.equals(player.m_20148_());
        // 名册无店主:拿物品快照判定,快照缺失时放行。
        var snap = RestaurantKey.getOwner(stack);
        // This is reached only when the registry has no owner for the bound restaurant. A missing
        // snapshot then lets any player edit.
        return snap == null || snap.equals(player.m_20148_());
    }

    /** 拒编时回一句原因。 */
    public static void notifyDenied(ServerPlayer player) {
        player.m_5661_(RestaurantRegistry.failMessage(RestaurantRegistry.Fail.NOT_OWNER), true);
    }
}
