package com.dorvavik.maid_restaurant.utils;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.api.IMaidStorage;
import com.dorvavik.maid_restaurant.core.plan.ISupplySource;
import com.dorvavik.maid_restaurant.core.plan.NodePlanner;
import com.dorvavik.maid_restaurant.core.plan.PlanInput;
import com.dorvavik.maid_restaurant.core.plan.Resolution;
import com.dorvavik.maid_restaurant.core.plan.SupplyTarget;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.core.storage.MaidStorageRegistry;
import com.dorvavik.maid_restaurant.core.tree.Progress;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.CountedItem;
import com.dorvavik.maid_restaurant.core.world.WorldContext;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.item.ChefLicenseItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * 厨师调度：女仆带着厨师证（手上或背包里）从证上餐厅的烹饪队列认领请求，
 * 用 {@link NodePlanner} 决定下一步（取料 / 制作 / 存放成品）。
 */
public final class ChefScheduler {
    private ChefScheduler() {
    }

    /**
     * The next thing to do for the claimed request: a Fetch or a ready Craft of node, or the root
     * Satisfied (the dish is in hand, store it).
     */
    public record Step(RequestPool<CookingRequest>.Entry entry, RecipeNode node, Resolution resolution) {
    }

    /**
     * The first chef license in her hands or inventory, or EMPTY.
     */
    public static ItemStack getLicense(EntityMaid maid) {
        IItemHandler inv = maid.getAvailableInv(true);
        for (int slot = 0; slot < inv.getSlots(); slot++) {
            ItemStack stack = inv.getStackInSlot(slot);
            if (stack.getItem() instanceof ChefLicenseItem) return stack;
        }
        return ItemStack.EMPTY;
    }

    /**
     * The cooking queue of the restaurant on her license, or null.
     */
    @Nullable
    public static RequestPool<CookingRequest> getPool(ServerLevel level, EntityMaid maid) {
        ItemStack license = getLicense(maid);
        if (license.isEmpty()) return null;
        RestaurantKey key = RestaurantKey.get(license);
        return key.isEmpty() ? null : CookingRequestBus.getInstance(level).pool(key.uuid());
    }

    /**
     * The entry she has claimed, or null.
     */
    @Nullable
    public static RequestPool<CookingRequest>.Entry getClaimed(ServerLevel level, EntityMaid maid) {
        RequestPool<CookingRequest> pool = getPool(level, maid);
        if (pool == null) return null;
        for (RequestPool<CookingRequest>.Entry entry : pool.getEntries()) {
            if (maid.getUUID().equals(entry.getOwner())) return entry;
        }
        return null;
    }

    /**
     * The first node of her claimed request with this progress, or null.
     */
    @Nullable
    public static RecipeNode findNode(ServerLevel level, EntityMaid maid, Progress progress) {
        RequestPool<CookingRequest>.Entry entry = getClaimed(level, maid);
        return entry == null ? null : findNode(entry.getRequest().root, progress);
    }

    @Nullable
    private static RecipeNode findNode(RecipeNode node, Progress progress) {
        if (node.getProgress() == progress) return node;
        for (RecipeNode child : node.getChildren()) {
            RecipeNode found = findNode(child, progress);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Plans her claimed request; without one, claims the first queued request that can be made.
     * A claimed request that can no longer be made (a missing ingredient) goes back to the queue.
     * Null when there is nothing to do.
     */
    @Nullable
    public static Step nextStep(ServerLevel level, EntityMaid maid) {
        RequestPool<CookingRequest> pool = getPool(level, maid);
        if (pool == null) return null;
        ItemStack license = getLicense(maid);
        RequestPool<CookingRequest>.Entry claimed = getClaimed(level, maid);
        if (claimed != null) {
            Step step = plan(level, maid, license, claimed);
            if (step == null) pool.unclaim(claimed.getId());
            return step;
        }
        for (RequestPool<CookingRequest>.Entry entry : pool.getEntries()) {
            if (entry.getOwner() != null) continue;
            Step step = plan(level, maid, license, entry);
            if (step != null && pool.claim(entry.getId(), maid.getUUID())) return step;
        }
        return null;
    }

    /**
     * Null when some node of the tree is impossible.
     */
    @Nullable
    private static Step plan(ServerLevel level, EntityMaid maid, ItemStack license, RequestPool<CookingRequest>.Entry entry) {
        WorldContext world = WorldContext.of(maid, level);
        ISupplySource supply = supplyOf(level, ZoneStorage.get(license, ZoneSlot.STORAGE));
        AbstractZone work = ZoneStorage.get(license, ZoneSlot.WORK);
        RecipeNode root = entry.getRequest().root;
        Resolution resolution = NodePlanner.resolve(root, input(level, maid, work, root, root.getCount(), world, supply));
        Step step = plan(level, maid, work, world, supply, entry, root, resolution);
        return step.resolution() instanceof Resolution.Impossible ? null : step;
    }

    /**
     * Descends into the children a not-ready Craft misses; an impossible child makes the whole
     * plan impossible, otherwise the first child's step is taken.
     */
    private static Step plan(ServerLevel level, EntityMaid maid, @Nullable AbstractZone work, WorldContext world,
                             @Nullable ISupplySource supply, RequestPool<CookingRequest>.Entry entry,
                             RecipeNode node, Resolution resolution) {
        if (!(resolution instanceof Resolution.Craft craft) || craft.ready()) return new Step(entry, node, resolution);
        Step first = null;
        List<RecipeNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            int missing = craft.missingChildren().get(i).amount();
            if (missing <= 0) continue;
            RecipeNode child = children.get(i);
            PlanInput input = input(level, maid, work, child, missing, world, supply);
            Step step = plan(level, maid, work, world, supply, entry, child, NodePlanner.resolve(child, input, missing));
            if (step.resolution() instanceof Resolution.Impossible) return step;
            if (first == null) first = step;
        }
        return first;
    }

    /**
     * What is already in the node's work block counts towards its children.
     */
    private static PlanInput input(ServerLevel level, EntityMaid maid, @Nullable AbstractZone work, RecipeNode node,
                                   int count, WorldContext world, @Nullable ISupplySource supply) {
        ICookCapability cap = node.getCapability();
        BlockPos pos = cap == null || work == null ? null : cap.searchWorkBlock(level, work, maid);
        List<CountedItem> inPlace = pos == null ? List.of()
                : cap.getExistedInputs(level, pos, node).stream().map(CountedItem::of).toList();
        return new PlanInput(count, world, inPlace, supply);
    }

    /**
     * The first storage in the zone that holds the ingredient.
     */
    @Nullable
    private static ISupplySource supplyOf(ServerLevel level, @Nullable AbstractZone zone) {
        if (zone == null) return null;
        return (Ingredient ingredient) -> {
            for (BlockPos pos : zone) {
                IMaidStorage storage = MaidStorageRegistry.tryGetAt(level, pos);
                if (storage != null && storage.count(level, pos, ingredient) > 0) return new SupplyTarget(pos.immutable(), storage);
            }
            return null;
        };
    }
}
