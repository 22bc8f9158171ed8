// Stand-in of Minecraft 1.20.1 BlockEntityType: only what the mod and the host call.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import javax.annotation.Nullable;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityType<T extends BlockEntity> {
    /** Registered as minecraft:chest by net.minecraft.server.Bootstrap. */
    public static final BlockEntityType<ChestBlockEntity> CHEST = Builder.of(ChestBlockEntity::new, Blocks.CHEST).build(null);

    private final BlockEntitySupplier<? extends T> factory;

    /**
     * validBlocks and dataType are discarded, so nothing can check which blocks a type belongs to,
     * unlike the game's isValid.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable Type<?> dataType) { this.factory = factory; }

    @Nullable
    public static ResourceLocation getKey(BlockEntityType<?> type) { return ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type); }

    @Nullable
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    @Override
    public String toString() {
        ResourceLocation key = getKey(this);
        return "BlockEntityType{" + key + "}";
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        public BlockEntityType<T> build(@Nullable Type<?> dataType) {
            return new BlockEntityType<>(factory, validBlocks, dataType);
        }
    }
}
