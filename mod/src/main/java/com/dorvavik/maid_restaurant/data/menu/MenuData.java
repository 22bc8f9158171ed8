/*
 * Reads and writes menu entries in an item's tag as two parallel lists: an int array of indices
 * and a list of compound entries at matching positions. getEntries rebuilds an insertion-ordered
 * index-to-entry map from them. setEntries rewrites both lists from a map, so the two lengths stay
 * equal. That equal length is what the reader requires.
 */
package com.dorvavik.maid_restaurant.data.menu;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** 菜单物品 NBT 中菜品条目的读写——{@link #getEntries}/{@link #setEntries}。
 * 索引与条目分存两个并行列表。 */
public final class MenuData {
    /** 索引列表的 tag(与条目列表并行,int 数组)。 */
    public static final String TAG_INDEX_LIST = "index_list";

    /** 各条目详情的 tag。 */
    public static final String TAG_ENTRY_LIST = "entry_list";

    private MenuData() {}

    /** 返回菜单的条目 Map(索引 -> 条目),每次新建。两列表长度不一致时返回空 Map。 */
    public static Map<Integer, MenuEntry> getEntries(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41784_();
        Int2ObjectLinkedOpenHashMap<MenuEntry> menus = new Int2ObjectLinkedOpenHashMap<>();
        if (tag.m_128441_(TAG_ENTRY_LIST) && tag.m_128441_(TAG_INDEX_LIST)) {
            final int[] indexList = tag.m_128465_(TAG_INDEX_LIST);
            final ListTag entryList = tag.m_128437_(TAG_ENTRY_LIST, 10); // 10 = CompoundTag
            // If the lengths differ, the whole map is dropped, not paired up partially. For
            // example, three indices with two entries read back as an empty map.
            if (indexList.length == entryList.size()) {
                for (int i = 0; i < indexList.length; i++) {
                    MenuEntry entry = new MenuEntry();
                    entry.deserializeNBT(entryList.m_128728_(i));
                    // If an index repeats, the later entry replaces the earlier one under that
                    // key.
                    menus.put(indexList[i], entry);
                }
            }
        }
        return menus;
    }

    /** 用给定 Map 替换菜单的全部条目;值为 null 的条目跳过。 */
    public static void setEntries(ItemStack itemStack, Map<Integer, MenuEntry> menus) {
        CompoundTag tag = itemStack.m_41784_();

        List<Integer> indexList = new ArrayList<>();
        ListTag entryList = new ListTag();
        for (Map.Entry<Integer, MenuEntry> entry : menus.entrySet()) {
            // Skipping a null value drops its key as well, which keeps the two lists the same
            // length.
            if (entry.getValue() == null) continue;
            indexList.add(entry.getKey());
            entryList.add(entry.getValue().serializeNBT());
        }

        // Both lists follow the map's iteration order, and getEntries reads them back in that
        // order. An empty map writes two empty lists, which read back as an empty map.
        tag.m_128408_(TAG_INDEX_LIST, indexList);
        tag.m_128365_(TAG_ENTRY_LIST, entryList);
    }
}
