// Stand-in of Minecraft 1.20.1 PlayerList: only what the mod and the host call.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The players online, their saved inventories (<world>/playerdata/<uuid>.dat) and the op list (UUID -> permission level). */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new HashMap<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Stand-in form of placeNewPlayer(Connection, ServerPlayer): connects the player, puts it into its level, fires PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        new ServerGamePacketListenerImpl(server, player);
        players.add(player);
        playersByUUID.put(player.getUUID(), player);
        File file = dataFile(player);
        if (file.exists()) {
            try {
                // Only the inventory and selected hotbar slot are read back here, unlike vanilla,
                // which loads the player's whole saved NBT.
                CompoundTag tag = NbtIo.readCompressed(file);
                player.getInventory().load(tag.getList("Inventory", Tag.TAG_COMPOUND));
                player.getInventory().selected = tag.getInt("SelectedItemSlot");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        player.serverLevel().addNewPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Fires PlayerLoggedOutEvent, then takes the player out of its level and the list. */
    public void remove(ServerPlayer player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.serverLevel().removePlayerImmediately(player);
        players.remove(player);
        playersByUUID.remove(player.getUUID());
    }

    public void saveAll() {
        for (ServerPlayer p : players) save(p);
    }

    private void save(ServerPlayer player) {
        // Only the inventory and selected slot are written, while vanilla saves the player's whole
        // NBT.
        CompoundTag tag = new CompoundTag();
        tag.put("Inventory", player.getInventory().save(new ListTag()));
        tag.putInt("SelectedItemSlot", player.getInventory().selected);
        try {
            File file = dataFile(player);
            file.getParentFile().mkdirs();
            NbtIo.writeCompressed(tag, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File dataFile(ServerPlayer player) {
        return server.getWorldFolder().resolve("playerdata").resolve(player.getUUID() + ".dat").toFile();
    }

    public void removeAll() {
        for (ServerPlayer p : new ArrayList<>(players)) remove(p);
    }

    public List<ServerPlayer> getPlayers() { return players; }

    @Nullable
    public ServerPlayer m_11259_(UUID uuid) { return getPlayer(uuid); } // getPlayer

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) { return playersByUUID.get(uuid); }

    /**
     * Ops are kept in memory only, unlike vanilla, which also writes the op list to ops.json.
     */
    public void op(GameProfile profile) { ops.put(profile.getId(), server.getOperatorUserPermissionLevel()); }

    public boolean isOp(GameProfile profile) { return ops.containsKey(profile.getId()); }

    /** The op level of the profile, 0 when not an op. */
    public int getOpLevel(GameProfile profile) { return ops.getOrDefault(profile.getId(), 0); }
}
