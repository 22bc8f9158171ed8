// Stand-in of Minecraft 1.20.1 ServerLevel: only what the mod and the host call.
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.registries.ForgeRegistries;

/** The server's level: ticks its entities and block entities, holds its SavedData. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    /**
     * The shared spawn stays at 0, 64, 0 with no setter, unlike Minecraft, where it comes from the
     * level data and can be changed.
     */
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage m_8895_() { return getDataStorage(); } // getDataStorage

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    public BlockPos getSharedSpawnPos() { return spawnPos; }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

    /**
     * Only drops the player from the entity list without marking it removed, unlike Minecraft,
     * where this takes a removal reason and removes the player with it.
     */
    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

    /** One game tick: time, then every entity's tick (dropping removed ones), then the block entity tickers. */
    public void tick(BooleanSupplier hasTimeLeft) {
        setGameTime(getGameTime() + 1);
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
        for (BlockEntity be : new ArrayList<>(blockEntities())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            // The ticker is asked for afresh each tick and runs only while the block entity's own
            // state is of the current block, unlike Minecraft, which binds the ticker when the
            // block entity is set and checks that its type accepts the state.
            if (state.getBlock() instanceof EntityBlock block && be.getBlockState().is(state.getBlock())) tickBlockEntity(block, state, be);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T be) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }

    /** Sends the block entity's update packet to every player in this level (the client copies load it). */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Sends the packet at once to every player in the level, ignoring the flags, unlike
        // Minecraft, which batches block changes and sends them only to players tracking the
        // chunk.
        BlockEntity be = getBlockEntity(pos);
        if (be == null) return;
        Packet<?> packet = be.m_58483_();
        if (packet == null) return;
        for (ServerPlayer player : players()) {
            if (player.f_8906_ != null) player.f_8906_.send(packet);
        }
    }

    // ---- the level's blocks on disk (stand-in format: one compressed NBT file instead of region files) ----

    /** Writes every block state ({pos, Name, Properties}) and block entity (saveWithFullMetadata) to the file. */
    public void saveBlocks(File file) throws IOException {
        ListTag states = new ListTag(), bes = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag tag = new CompoundTag();
            tag.putLong("pos", pos.asLong());
            tag.putString("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.getBlock())));
            CompoundTag props = new CompoundTag();
            state.getValues().forEach((p, v) -> props.putString(p.getName(), name(p, v)));
            tag.put("Properties", props);
            states.add(tag);
        });
        for (BlockEntity be : blockEntities()) if (!be.isRemoved()) bes.add(be.saveWithFullMetadata());
        CompoundTag root = new CompoundTag();
        root.put("blocks", states);
        root.put("block_entities", bes);
        NbtIo.writeCompressed(root, file);
    }

    /** Reads what saveBlocks wrote (blocks of unknown ids are skipped). */
    public void loadBlocks(File file) throws IOException {
        if (!file.exists()) return;
        CompoundTag root = NbtIo.readCompressed(file);
        ListTag states = root.getList("blocks", Tag.TAG_COMPOUND), bes = root.getList("block_entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < states.size(); i++) {
            CompoundTag tag = states.getCompound(i);
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.getString("Name")));
            if (block == null) continue;
            BlockState state = block.defaultBlockState();
            CompoundTag props = tag.getCompound("Properties");
            for (String key : props.getAllKeys()) {
                Property<?> p = block.getStateDefinition().getProperty(key);
                if (p != null) state = with(state, p, props.getString(key));
            }
            blocks.put(BlockPos.of(tag.getLong("pos")), state);
        }
        for (int i = 0; i < bes.size(); i++) {
            CompoundTag tag = bes.getCompound(i);
            BlockPos pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
            BlockEntity be = BlockEntity.loadStatic(pos, getBlockState(pos), tag);
            if (be != null) setBlockEntity(be);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.getName((T) v); }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
        return p.getValue(value).map(v -> state.setValue(p, v)).orElse(state);
    }

    @Override
    public String toString() { return "ServerLevel[" + dimension().location() + "]"; }
}
