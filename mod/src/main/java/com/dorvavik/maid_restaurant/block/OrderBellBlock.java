/*
 * A small bell block that faces a horizontal direction, can be waterlogged and owns a block
 * entity. Right-clicking it plays the bell animation through that block entity. Whether the click
 * is consumed depends on whether the player holds the bell menu item. Its outline is a centred box
 * 8 pixels wide and 6 pixels tall, and drawing is left entirely to the block entity renderer.
 */
package com.dorvavik.maid_restaurant.block;

import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.dorvavik.maid_restaurant.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * 点菜铃：右键时播放铃铛动画
 */
public class OrderBellBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock, EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    // 铃铛整体形状（像素坐标）
    private static final VoxelShape SHAPE = Block.m_49796_(4.0, 0.0, 4.0, 12.0, 6.0, 12.0);

    public OrderBellBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New bells default to facing north and dry.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(WATERLOGGED, false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Without the expected block entity, the click passes through untouched.
        if (!(level.m_7702_(pos) instanceof OrderBellBlockEntity be)) {
            return InteractionResult.PASS;
        }
        // The animation plays before the held-item check, so it runs whatever the player holds.
        be.animate(level);
        // Holding anything other than the bell menu consumes the click. Holding the bell menu
        // returns PASS, so that item's own use can still run.
        if (!player.m_21205_().m_150930_(ModItems.BELL_MENU.get())) return InteractionResult.SUCCESS;
        return InteractionResult.PASS;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, or setting them on the default state in the
        // constructor would fail.
        builder.m_61104_(FACING, WATERLOGGED);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new OrderBellBlockEntity(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same fixed box is used for every facing.
        return SHAPE;
    }

    // 渲染形状：全部由 BER 渲染
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
