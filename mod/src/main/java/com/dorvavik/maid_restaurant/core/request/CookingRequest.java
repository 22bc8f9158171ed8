package com.dorvavik.maid_restaurant.core.request;

import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.utils.TagSerializable;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.Nullable;

/**
 * 一个烹饪请求：按配方树 {@link #root} 做菜。做好后由绑定的投递请求把菜送到目标。
 */
public class CookingRequest implements TagSerializable {

    private static final String TAG_ID = "id";
    private static final String TAG_ROOT = "root";
    private static final String TAG_SOURCE = "source";
    private static final String TAG_BOUND = "bound";

    public UUID id; // 订单ID，也是队列条目的 id
    public RecipeNode root; // 配方树（已按份数缩放）
    @Nullable
    public UUID source; // 补货单 id
    @Nullable
    public ServingRequest boundRequest; // 做好后的投递请求

    public CookingRequest(RecipeNode root) {
        this.id = UUID.randomUUID();
        this.root = root;
    }

    /**
     * Creates and stores the serving request that delivers the dish. It shares this request's id, so
     * cancelling the order finds both, and takes over its source.
     */
    public ServingRequest bindRequest(Ingredient dish, int count) {
        ServingRequest request = new ServingRequest(id, dish, count);
        request.source = source;
        this.boundRequest = request;
        return request;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag compound = new CompoundTag();
        compound.putUUID(TAG_ID, id);
        compound.put(TAG_ROOT, root.serializeNBT());
        if (source != null) {
            compound.putUUID(TAG_SOURCE, source);
        }
        if (boundRequest != null) {
            compound.put(TAG_BOUND, boundRequest.serializeNBT());
        }
        return compound;
    }

    /**
     * Keys that are absent leave the current values, except the bound request, which is dropped.
     */
    @Override
    public void deserializeNBT(CompoundTag compound) {
        if (compound.hasUUID(TAG_ID))
            this.id = compound.getUUID(TAG_ID);
        if (compound.contains(TAG_ROOT))
            this.root = RecipeNode.fromNBT(compound.getCompound(TAG_ROOT));
        if (compound.hasUUID(TAG_SOURCE))
            this.source = compound.getUUID(TAG_SOURCE);
        this.boundRequest = compound.contains(TAG_BOUND) ? ServingRequest.fromNBT(compound.getCompound(TAG_BOUND)) : null;
    }

    public static CookingRequest fromNBT(CompoundTag nbt) {
        CookingRequest request = new CookingRequest(RecipeNode.fromNBT(nbt.getCompound(TAG_ROOT)));
        request.deserializeNBT(nbt);
        return request;
    }
}
