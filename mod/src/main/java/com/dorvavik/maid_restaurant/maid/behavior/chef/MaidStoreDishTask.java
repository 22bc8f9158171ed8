/*
 * Brings a finished dish to storage and closes the cooking request. The start check asks
 * ChefScheduler for the next step and goes on only when that step is the request's root and
 * already Satisfied, meaning the dish is in the maid's inventory. It then looks through the
 * license's STORAGE zone for a storage that accepts every dish stack in a simulated insert, and
 * start walks there. At the end hook, if the maid stands close to that target, store moves the
 * dish for real. If anything was stored, it removes the request from the pool and enqueues its
 * bound serving request, with this storage recorded as a source.
 */
package com.dorvavik.maid_restaurant.maid.behavior.chef;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.api.IMaidStorage;
import com.dorvavik.maid_restaurant.core.plan.Resolution;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.core.storage.MaidStorageRegistry;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.maid.behavior.TargetType;
import com.dorvavik.maid_restaurant.maid.behavior.base.MaidMoveToTask;
import com.dorvavik.maid_restaurant.utils.ChefScheduler;
import com.dorvavik.maid_restaurant.utils.InvUtil;
import com.dorvavik.maid_restaurant.utils.MemoryUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * With the finished dish in hand, walks to a storage of the storage zone that takes it, puts it
 * in, hands the bound serving request (sourced from that storage) to the serving queue and
 * finishes the cooking request.
 */
public class MaidStoreDishTask extends MaidMoveToTask {
    @Nullable
    private BlockPos storage;

    public MaidStoreDishTask(int maxInterval, float movementSpeed, double closeEnoughDist) {
        super(maxInterval, movementSpeed, closeEnoughDist);
    }

    @Override
    protected TargetType getTargetType() {
        return TargetType.STORE_DISH;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, EntityMaid owner) {
        if (!super.checkExtraStartConditions(level, owner)) return false;
        ChefScheduler.Step step = ChefScheduler.nextStep(level, owner);
        // A reference comparison: an intermediate node that is Satisfied does not count. Only the
        // tree's root does, meaning the whole dish is ready.
        if (step == null || step.node() != step.entry().getRequest().root
                || !(step.resolution() instanceof Resolution.Satisfied)) return false;
        AbstractZone zone = ZoneStorage.get(ChefScheduler.getLicense(owner), ZoneSlot.STORAGE);
        storage = zone == null ? null : findStorage(level, owner, zone, step.node());
        return storage != null;
    }

    @Override
    protected void start(ServerLevel level, EntityMaid owner, long timestamp) {
        if (storage != null) walkTo(owner, storage);
    }

    @Override
    protected void m_6732_(ServerLevel level, EntityMaid owner, long timestamp) {
        BlockPos target = getTargetPos(owner);
        if (target != null && MemoryUtil.isTarget(owner, getTargetType()) && isCloseEnough(owner, target)) {
            store(level, owner, target);
        }
        super.m_6732_(level, owner, timestamp);
    }

    /**
     * The first storage in the zone that takes the whole dish.
     */
    @Nullable
    private static BlockPos findStorage(ServerLevel level, EntityMaid owner, AbstractZone zone, RecipeNode root) {
        // The last argument, true, simulates the extraction. It finds which stacks make up
        // root.getCount() matching items without taking them out of the inventory.
        List<ItemStack> dish = InvUtil.extractFull(owner.getAvailableInv(false), root.getCount(), root.getIngredient(), true);
        // The zone's iteration order decides which storage counts as the first.
        for (BlockPos pos : zone) {
            IMaidStorage storage = MaidStorageRegistry.tryGetAt(level, pos);
            // An empty dish list passes allMatch, so the first registered storage is chosen.
            // immutable() keeps the stored position fixed after the loop moves on.
            if (storage != null && dish.stream().allMatch(s -> storage.insert(level, pos, s, true).isEmpty())) return pos.immutable();
        }
        return null;
    }

    private static void store(ServerLevel level, EntityMaid owner, BlockPos pos) {
        RequestPool<CookingRequest>.Entry entry = ChefScheduler.getClaimed(level, owner);
        IMaidStorage storage = MaidStorageRegistry.tryGetAt(level, pos);
        // With no claimed entry, or no storage left at pos, nothing is moved and the request stays
        // in the pool.
        if (entry == null || storage == null) return;
        CookingRequest request = entry.getRequest();
        int stored = 0;
        // This time the extraction is real, with the same count and ingredient that findStorage
        // simulated.
        for (ItemStack dish : InvUtil.extractFull(owner.getAvailableInv(false), request.root.getCount(), request.root.getIngredient(), false)) {
            ItemStack rest = storage.insert(level, pos, dish, false);
            // Adds what the storage accepted. For example, a stack of 3 with 1 left over adds 2.
            stored += dish.getCount() - rest.getCount();
            // Anything the storage refused goes back to the maid.
            InvUtil.getItemToMaid(owner, rest);
        }
        // If nothing went in, the entry stays in the pool and a later check can try again.
        if (stored <= 0) return;
        ChefScheduler.getPool(level, owner).remove(entry.getId());
        if (request.boundRequest != null) {
            // The source records where the dish now sits and how many were stored, for example
            // this position with 2.
            request.boundRequest.sources.add(new ServingRequest.Source(pos, stored));
            // The serving queue is keyed by the UUID of the restaurant bound to the maid's
            // license.
            ServingRequestBus.getInstance(level).enqueue(RestaurantKey.get(ChefScheduler.getLicense(owner)).uuid(), request.boundRequest);
        }
    }
}
