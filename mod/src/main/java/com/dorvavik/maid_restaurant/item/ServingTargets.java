/*
 * Static helpers that keep a list of ServingRequest.Target values in the stack's "targets" list
 * tag, each entry encoded with the Target codec through CodecUtil. get returns a new list in
 * stored order, empty when the stack has no tag or no key, so callers may change it freely. set
 * replaces the whole list, and remove deletes the key without creating a tag.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.utils.CodecUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public final class ServingTargets {
    private static final String TAG_TARGETS = "targets";

    private ServingTargets() {
    }

    public static List<ServingRequest.Target> get(ItemStack stack){
        List<ServingRequest.Target> targets = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(TAG_TARGETS)) {
            // 10 is the compound tag type id
            ListTag listTag = tag.m_128437_(TAG_TARGETS, 10);
            for (int i = 0; i < listTag.size(); i++) {
                targets.add(CodecUtil.deserialize(listTag.m_128728_(i), ServingRequest.Target.CODEC));
            }
        }
        return targets;
    }

    /**
     * An empty list still writes an empty "targets" tag rather than removing it.
     */
    public static void set(ItemStack stack, List<ServingRequest.Target> targets){
        ListTag listTag = new ListTag();
        for(ServingRequest.Target t : targets){
            listTag.add(CodecUtil.serialize(t, ServingRequest.Target.CODEC));
        }
        stack.m_41784_().m_128365_(TAG_TARGETS, listTag);
    }

    public static void remove(ItemStack stack){
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            tag.m_128473_(TAG_TARGETS);
        }
    }
}
