// Stand-in of Minecraft 1.20.1 ClientLevel: only what the mod and the host call. The client's view of the server
// overworld (one JVM): block states and game time read through to it; block entities are client copies, made on
// first access and filled from the server block entity's update tag, then updated by block entity data packets.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.dimension(), true);
        this.serverLevel = serverLevel;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return serverLevel.getBlockState(pos); }

    /** The client's prediction: reports whether the state would change; the server's change shows through. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return getBlockState(pos) != state; }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity known = blockEntities.get(pos);
        BlockEntity be = super.getBlockEntity(pos);
        if (be != null && be != known) {
            BlockEntity server = serverLevel.getBlockEntity(pos);
            if (server != null) be.handleUpdateTag(server.m_5995_());
        }
        return be;
    }

    @Override
    public long getGameTime() { return serverLevel.getGameTime(); }

    @Override
    public RecipeManager getRecipeManager() { return serverLevel.getRecipeManager(); }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
}
