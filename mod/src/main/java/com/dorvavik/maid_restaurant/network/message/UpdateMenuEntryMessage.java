/*
 * Edits the menu entries stored on the player's held item on the server: Remove deletes the entry
 * at an index, and Update writes or replaces one built from an NBT compound. Both handlers get the
 * item through editableMenu, which yields an empty stack unless the held item is a menu the player
 * may edit. Each reads the whole entry map from the item, changes it and writes the whole map
 * back.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.data.menu.MenuAccess;
import com.dorvavik.maid_restaurant.data.menu.MenuData;
import com.dorvavik.maid_restaurant.data.menu.MenuEntry;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 菜单编辑的两条服务端消息载荷。
 * <p>
 * Remove → S：删除指定 slot 的一条。
 * <p>
 * Update → S：写入或替换指定 slot 的一条。
 */
public final class UpdateMenuEntryMessage {

    /**
     * Valid indexes run from 0 to MAX_INDEX inclusive; both handlers drop messages outside this
     * range.
     */
    public static final int MAX_INDEX = 255;
    /**
     * Entry cap: Update refuses a new index once the map holds this many entries, but replacing an
     * existing index still works.
     */
    public static final int MAX_ENTRIES = 256;
    public static final int MAX_NAME_LENGTH = 30;

    public record Remove(int index) {
        public static void encode(Remove msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.index);
        }

        public static Remove decode(FriendlyByteBuf buf) {
            return new Remove(buf.m_130242_());
        }

        public static void handle(Remove msg, Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                ServerPlayer player = context.get().getSender();
                ItemStack stack = editableMenu(player);
                // An empty stack here means there is no sender, no menu in hand, or the edit was
                // denied.
                if (stack.m_41619_() || msg.index() < 0 || msg.index() > MAX_INDEX) return;

                Map<Integer, MenuEntry> entries = MenuData.getEntries(stack);
                // Nothing is written back when that index had no entry.
                if (entries.remove(msg.index()) == null) return; // 该位置没有条目
                MenuData.setEntries(stack, entries);
            });
            context.get().setPacketHandled(true);
        }
    }

    public record Update(int index, CompoundTag tag) {
        public static void encode(Update msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.index);
            buf.m_130079_(msg.tag);
        }

        public static Update decode(FriendlyByteBuf buf) {
            int index = buf.m_130242_();
            // Read in the same order encode writes; the tag may come back null, which handle
            // checks.
            CompoundTag tag = buf.m_130260_();
            return new Update(index, tag);
        }

        public static void handle(Update msg, Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                ServerPlayer player = context.get().getSender();
                ItemStack stack = editableMenu(player);
                if (stack.m_41619_() || msg.index() < 0 || msg.index() > MAX_INDEX) return;

                CompoundTag tag = msg.tag();
                // 10 = CompoundTag 类型
                if (tag == null || !tag.m_128425_("root", 10)) return;

                // 截断过长的名字
                String name = tag.m_128461_("name");
                if (name.length() > MAX_NAME_LENGTH) {
                    // Example: a 35-character name is cut to its first 30 characters before the
                    // entry is built.
                    tag.m_128359_("name", name.substring(0, MAX_NAME_LENGTH));
                }
                MenuEntry entry = MenuEntry.fromNBT(tag);
                // A tag whose root could not be turned into a recipe tree is dropped without
                // changing the menu.
                if (entry.getRoot() == null) return;

                Map<Integer, MenuEntry> entries = MenuData.getEntries(stack);
                if (!entries.containsKey(msg.index()) && entries.size() >= MAX_ENTRIES) return;

                entries.put(msg.index(), entry);
                MenuData.setEntries(stack, entries);
            });
            context.get().setPacketHandled(true);
        }
    }

    private static ItemStack editableMenu(ServerPlayer player) {
        if (player == null) return ItemStack.f_41583_;
        ItemStack stack = player.m_21205_();
        if (!MenuAccess.isMenu(stack)) return ItemStack.f_41583_;
        // A denied edit is reported to the player, while the other rejections stay silent.
        if (!MenuAccess.canEdit(player, stack)) {
            MenuAccess.notifyDenied(player);
            return ItemStack.f_41583_;
        }
        return stack;
    }

    private UpdateMenuEntryMessage() {}
}
