// Stand-in of Minecraft 1.20.1 Block: only what the mod and the host call.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        registerDefaultState(f_49792_.any());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { createBlockStateDefinition(builder); } // createBlockStateDefinition

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) { registerDefaultState(state); } // registerDefaultState

    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return f_49792_; }

    /** box: pixel coordinates (0..16) to a block-unit shape. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return box(x1, y1, z1, x2, y2, z2);
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) { popResource(level, pos, stack); } // popResource

    /** Drops the stack as an item entity near the block's centre (server side only). */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike the game, no block-drop game rule is checked, and no pickup delay is set on the
        // item.
        if (level.isClientSide() || stack.isEmpty()) return;
        double x = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    /** The block's drops: what its loot table <namespace>:blocks/<id> gives; a block without one drops itself. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        if (level.getServer() == null) return;
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.getBlock());
        LootTable table = level.getServer().getLootData().getLootTable(new ResourceLocation(key.getNamespace(), "blocks/" + key.getPath()));
        // A block without a loot table drops its own item here, while the game drops nothing for
        // it; the block entity argument is never passed to the loot table.
        if (table != LootTable.EMPTY) table.getRandomItems().forEach(stack -> popResource(level, pos, stack));
        else if (state.getBlock().asItem() != null) popResource(level, pos, new ItemStack(state.getBlock().asItem()));
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return getStateForPlacement(context); } // getStateForPlacement

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        setPlacedBy(level, pos, state, placer, stack);
    } // setPlacedBy

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    @Override
    public Item asItem() { return Item.byBlock(this); }

    public String getDescriptionId() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return key == null ? "block.unregistered" : "block." + key.getNamespace() + "." + key.getPath().replace('/', '.');
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (key == null ? getClass().getSimpleName() : key) + "}";
    }
}
