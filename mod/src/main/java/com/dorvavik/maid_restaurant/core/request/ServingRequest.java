/*
 * Holds one serving order: an id, an optional source UUID, a dish as an Ingredient with a count,
 * an ordered list of source positions with amounts, and a list of target positions each tagged as
 * storage or block placement. Sources act as a queue, read with getFirstSource and dropped with
 * removeFirstSource. The whole order round-trips through NBT, and each source and target entry is
 * encoded by its own codec. fromNBT builds a fresh instance and fills it from a tag.
 */
package com.dorvavik.maid_restaurant.core.request;

import com.dorvavik.maid_restaurant.core.storage.MaidStorageRegistry;
import com.dorvavik.maid_restaurant.utils.CodecUtil;
import com.dorvavik.maid_restaurant.utils.IngredientUtil;
import com.dorvavik.maid_restaurant.utils.TagSerializable;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ServingRequest implements TagSerializable {

    /**
     * These strings are the saved NBT keys, so renaming any of them stops older saved orders from
     * being read back.
     */
    private static final String TAG_ID = "id";
    private static final String TAG_SOURCE = "source";
    private static final String TAG_DISH = "dish";
    private static final String TAG_COUNT = "count";
    private static final String TAG_SOURCES = "sources";
    private static final String TAG_TARGETS = "targets";

    public record Source(BlockPos pos, int count) {

        /**
         * Each source becomes a compound with "pos" and "count" fields so it can be stored as one
         * element of the sources list.
         */
        public static final Codec<Source> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                BlockPos.CODEC.fieldOf("pos").forGetter(Source::pos),
                Codec.INT.fieldOf("count").forGetter(Source::count)).apply(inst, Source::new));
    }

    public enum Kind {
        STORAGE,
        PLACE_BLOCK;

        /**
         * Stored as an int: PLACE_BLOCK writes 1 and STORAGE writes 0. On reading, only 1 gives
         * PLACE_BLOCK, so 0, 2 or -5 all decode to STORAGE.
         */
        public static final Codec<Kind> CODEC = Codec.INT.xmap(
                i -> i == 1 ? PLACE_BLOCK : STORAGE,
                k -> k == PLACE_BLOCK ? 1 : 0);
    }

    public record Target(BlockPos pos, Kind type) {

        public static final Codec<Target> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                BlockPos.CODEC.fieldOf("pos").forGetter(Target::pos),
                Kind.CODEC.fieldOf("type").forGetter(Target::type)).apply(inst, Target::new));

        /**
         * Picks STORAGE when the storage registry finds a handler at this position, otherwise
         * PLACE_BLOCK, so any block without one counts as a placement target.
         */
        public static Kind kindAt(Level level, BlockPos pos) {
            return MaidStorageRegistry.tryGetAt(level, pos) != null ? Kind.STORAGE : Kind.PLACE_BLOCK;
        }
    }

    public UUID id; // 订单ID
    @Nullable
    public UUID source;
    public Ingredient dish; // 菜品
    public int count; // 菜品数量
    public List<Source> sources; // 存储容器的所有来源(存储方块, 数量)
    public List<Target> targets; // 存储方式(存储方块 | 放置方块)

    /**
     * Gets a random id and empty lists but leaves dish null and count 0; fromNBT relies on this
     * before deserializeNBT fills the fields.
     */
    public ServingRequest() {
        this.id = UUID.randomUUID();
        this.sources = new ArrayList<>();
        this.targets = new ArrayList<>();
    }

    public ServingRequest(UUID id, Ingredient dish, int count) {
        this.id = id;
        this.dish = dish;
        this.count = count;
        this.sources = new ArrayList<>();
        this.targets = new ArrayList<>();
    }

    /**
     * The sources list must be non-empty, since get(0) on an empty list throws.
     */
    public Source getFirstSource() {
        return sources.get(0);
    }

    /**
     * Removing index 0 shifts the rest down, so the next getFirstSource call returns what was the
     * second entry.
     */
    public void removeFirstSource() {
        sources.remove(0);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag compound = new CompoundTag();
        compound.putUUID(TAG_ID, id);
        if (source != null) {
            compound.putUUID(TAG_SOURCE, source);
        }
        if (!dish.isEmpty()) {
            compound.put(TAG_DISH, IngredientUtil.toTag(dish));
        }
        compound.putInt(TAG_COUNT, count);
        if (!sources.isEmpty()) {
            ListTag list = new ListTag();
            for (Source s : sources) {
                list.add(CodecUtil.serialize(s, Source.CODEC));
            }
            compound.put(TAG_SOURCES, list);
        }
        if (!targets.isEmpty()) {
            ListTag list = new ListTag();
            for (Target t : targets) {
                list.add(CodecUtil.serialize(t, Target.CODEC));
            }
            compound.put(TAG_TARGETS, list);
        }
        return compound;
    }

    @Override
    public void deserializeNBT(CompoundTag compound) {
        // A missing key leaves that field as it was, except dish, which falls back to
        // Ingredient.EMPTY. The lists are cleared only when their key is present.
        if (compound.hasUUID(TAG_ID))
            this.id = compound.getUUID(TAG_ID);
        if (compound.hasUUID(TAG_SOURCE))
            this.source = compound.getUUID(TAG_SOURCE);
        // The dish is read back as a list of compound tags and rebuilt by IngredientUtil.
        if (compound.contains(TAG_DISH))
            this.dish = IngredientUtil.fromTag(compound.getList(TAG_DISH, Tag.TAG_COMPOUND));
        else
            this.dish = Ingredient.EMPTY;
        if (compound.contains(TAG_COUNT))
            this.count = compound.getInt(TAG_COUNT);
        if (compound.contains(TAG_SOURCES)) {
            sources.clear();
            ListTag list = compound.getList(TAG_SOURCES, Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                sources.add(CodecUtil.deserialize(list.getCompound(i), Source.CODEC));
            }
        }
        if (compound.contains(TAG_TARGETS)) {
            targets.clear();
            ListTag list = compound.getList(TAG_TARGETS, Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                targets.add(CodecUtil.deserialize(list.getCompound(i), Target.CODEC));
            }
        }
    }

    /**
     * Starts from the no-arg constructor, so a tag without an id keeps the random id and missing
     * lists stay empty.
     */
    public static ServingRequest fromNBT(CompoundTag nbt) {
        ServingRequest request = new ServingRequest();
        request.deserializeNBT(nbt);
        return request;
    }
}
