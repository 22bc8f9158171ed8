/*
 * A menu dish made of an optional name and an optional recipe tree, saved as NBT with absent
 * fields left out. A display summary built from the tree is cached and is reset only by
 * deserializeNBT and setRoot. Code that edits the tree in place through getRoot must call setRoot
 * again, or the summary stays stale.
 */
package com.dorvavik.maid_restaurant.data.menu;

import com.dorvavik.maid_restaurant.core.tree.RecipeNode;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * 菜单上的一道菜：名字 + 配方树根节点。
 * NBT：{@code name}（字符串）、{@code root}（{@link RecipeNode} 复合标签），缺失的字段不写。
 */
public class MenuEntry {
    private static final String TAG_NAME = "name";
    private static final String TAG_ROOT = "root";

    @Nullable
    private String name;
    @Nullable
    private RecipeNode root;
    /** Derived from root on first use and dropped whenever root changes. */
    @Nullable
    private RecipeInfo info;

    public MenuEntry() {
    }

    public static MenuEntry fromNBT(CompoundTag tag) {
        MenuEntry entry = new MenuEntry();
        entry.deserializeNBT(tag);
        return entry;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        if (name != null) tag.putString(TAG_NAME, name);
        // root is written as a nested compound, which deserializeNBT reads back with
        // RecipeNode.fromNBT.
        if (root != null) tag.put(TAG_ROOT, root.serializeNBT());
        return tag;
    }

    /**
     * Replaces both fields. A missing key reads as null.
     */
    public void deserializeNBT(CompoundTag tag) {
        // 8 = 字符串标签，10 = 复合标签
        this.name = tag.contains(TAG_NAME, 8) ? tag.getString(TAG_NAME) : null;
        this.root = tag.contains(TAG_ROOT, 10) ? RecipeNode.fromNBT(tag.getCompound(TAG_ROOT)) : null;
        // Without this reset, getInfo would keep describing the previous tree.
        this.info = null;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public RecipeNode getRoot() {
        return root;
    }

    public void setRoot(@Nullable RecipeNode root) {
        this.root = root;
        this.info = null;
    }

    /** 深拷贝：根节点也复制，修改副本的树不影响原条目。 */
    public MenuEntry copy() {
        MenuEntry copy = new MenuEntry();
        copy.name = this.name;
        copy.root = this.root == null ? null : this.root.copy();
        // info is left null, so the copy builds its own summary on its first getInfo call.
        return copy;
    }

    /** 显示用摘要（成品、原料、工作方块），按当前根节点计算后缓存。 */
    public RecipeInfo getInfo() {
        // When root is null, that null is passed straight to RecipeInfo.of.
        if (info == null) info = RecipeInfo.of(root);
        return info;
    }
}
