// Stand-in of Minecraft 1.20.1 BlockBehaviour: only what the mod and the host call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return use(state, level, pos, player, hand, hit);
    }

    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /**
     * Empty for blocks made with noCollission; the game's default shape is always a full cube, and
     * only the collision shape is empty.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { // getShape
        return properties.hasCollision ? Shapes.block() : Shapes.empty();
    }

    public RenderShape m_7514_(BlockState state) { return getRenderShape(state); }

    public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        onRemove(state, level, pos, newState, movedByPiston);
    }

    /** Default: a block entity goes away with its block. */
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean replaceable;

        public static Properties of() { return new Properties(); }

        /** Mining time and blast resistance: the host breaks blocks at once and has no explosions. */
        public Properties strength(float destroyTime, float explosionResistance) { return this; }

        public Properties strength(float strength) { return strength(strength, strength); }

        /**
         * Ignored here; the game marks such a block as not occluding, which affects rendering and
         * light.
         */
        public Properties noOcclusion() { return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties noCollission() { hasCollision = false; return this; }
    }
}
