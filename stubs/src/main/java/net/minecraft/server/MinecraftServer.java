// Stand-in of Minecraft 1.20.1 MinecraftServer: only what the mod and the host call.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.AdvancementList;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import standin.host.HostHooks;

/**
 * The server: a world folder with one overworld, the players, the command tree and the recipes.
 * Host use: new MinecraftServer(dir); start(); tickServer(() -> true) per tick; saveAll(); stop().
 */
public class MinecraftServer implements CommandSource {
    private final Path worldFolder;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final RecipeManager recipeManager = new RecipeManager();
    private final LootDataManager lootData = new LootDataManager();
    private Commands commands;
    private int tickCount;
    private boolean running;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.overworld = new ServerLevel(this, Level.OVERWORLD, worldFolder.resolve("data").toFile());
        this.playerList = new PlayerList(this);
        readLevelData();
    }

    /** Loads the recipes, loot tables and advancements, builds the commands (RegisterCommandsEvent), loads the level and fires the start events. */
    public void start() {
        net.minecraft.world.item.Items.loadTags(Thread.currentThread().getContextClassLoader()); // item tags, before the recipes
        recipeManager.loadFromClasspath(Thread.currentThread().getContextClassLoader());
        lootData.loadFromClasspath(Thread.currentThread().getContextClassLoader());
        AdvancementList.loadFromClasspath(Thread.currentThread().getContextClassLoader());
        commands = new Commands();
        try {
            overworld.loadBlocks(blocksFile());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the level's blocks", e);
        }
        running = true;
    }

    /** One server tick: ServerTickEvent START, the level's tick, ServerTickEvent END. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        // Unlike Minecraft, nothing here autosaves during ticks, so the world reaches disk only
        // when saveAll runs.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTimeLeft, this));
        ++tickCount;
        for (ServerLevel level : getAllLevels()) level.tick(hasTimeLeft);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTimeLeft, this));
    }

    /** Writes the players' inventories, every level's dirty SavedData to <world>/data/<name>.dat, the game time to <world>/level.dat, the blocks to <world>/blocks.dat. */
    public void saveAll() {
        playerList.saveAll();
        for (ServerLevel level : getAllLevels()) level.getDataStorage().save();
        // level.dat here holds only Data.Time and Data.LevelName, and readLevelData takes back
        // only the time, unlike Minecraft's level.dat, which carries the whole world data such as
        // spawn, game rules and game type.
        CompoundTag data = new CompoundTag();
        data.putLong("Time", overworld.getGameTime());
        data.putString("LevelName", worldFolder.getFileName().toString());
        CompoundTag root = new CompoundTag();
        root.put("Data", data);
        try {
            Files.createDirectories(worldFolder);
            NbtIo.writeCompressed(root, worldFolder.resolve("level.dat").toFile());
            overworld.saveBlocks(blocksFile());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save level.dat", e);
        }
    }

    /** Logs every player out, saves, unloads the levels. */
    public void stop() {
        if (!running) return;
        playerList.removeAll();
        saveAll();
        for (ServerLevel level : getAllLevels()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        running = false;
    }

    private File blocksFile() { return worldFolder.resolve("blocks.dat").toFile(); }

    private void readLevelData() {
        File file = worldFolder.resolve("level.dat").toFile();
        if (!file.exists()) return;
        try {
            overworld.setGameTime(NbtIo.readCompressed(file).getCompound("Data").getLong("Time"));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read level.dat", e);
        }
    }

    public Path getWorldFolder() { return worldFolder; }

    public ServerLevel m_129783_() { return overworld(); } // overworld

    public ServerLevel overworld() { return overworld; }

    public Iterable<ServerLevel> m_129785_() { return getAllLevels(); } // getAllLevels

    /**
     * Only the overworld, unlike Minecraft, whose server also holds the nether and the end.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    public int m_129921_() { return getTickCount(); } // getTickCount

    public int getTickCount() { return tickCount; }

    public PlayerList m_6846_() { return getPlayerList(); } // getPlayerList

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public LootDataManager getLootData() { return lootData; }

    /**
     * Fixed at 4, unlike Minecraft, where the dedicated server reads it from server.properties.
     */
    public int getOperatorUserPermissionLevel() { return 4; }

    public int getProfilePermissions(GameProfile profile) { return playerList.getOpLevel(profile); }

    /**
     * Prints with a "[Server] " prefix through the host, unlike Minecraft, which writes the plain
     * text to its log.
     */
    @Override
    public void sendSystemMessage(Component message) { HostHooks.print("[Server] " + message.getString()); }
}
