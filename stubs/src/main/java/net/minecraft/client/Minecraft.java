// Stand-in of Minecraft 1.20.1 Minecraft (the client): only what the mod and the host call. One client in the
// server's JVM: the host binds it to a ServerPlayer (bindClient: a ClientLevel over the overworld and a LocalPlayer),
// opens screens with setScreen (window 427x240, gui-scaled) and drives them through their SRG input methods.
// Fields live under their SRG names; the Mojang-named copies (font, gui, level) hold the same
// values, kept in step by bindClient/unbindClient: assign those fields only through these methods.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.host.HostHooks;
import standin.host.ModLoading;

public class Minecraft implements Executor {
    @Nullable
    private static Minecraft instance;

    static {
        HostHooks.onReset(() -> instance = null);
    }

    public final Font f_91062_ = new Font(); // font
    public final Font font = f_91062_;
    public final Gui f_91065_ = new Gui(this); // gui
    public final Gui gui = f_91065_;
    public final Options f_91066_ = new Options(); // options
    @Nullable
    public ClientLevel f_91073_; // level
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer f_91074_; // player
    @Nullable
    public HitResult f_91077_; // hitResult (the host sets it to what the player aims at)
    @Nullable
    public Screen f_91080_; // screen
    @Nullable
    public MultiPlayerGameMode gameMode;
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final LanguageManager languageManager = new LanguageManager("en_us");
    private final Deque<Runnable> pendingTasks = new ArrayDeque<>();
    @Nullable
    private ClientPacketListener connection;
    @Nullable
    private MinecraftServer singleplayerServer;
    @Nullable
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers;
    private final Map<BlockEntity, MultiBufferSource.BufferSource> blockEntityDraws = new LinkedHashMap<>();

    private Minecraft() {}

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static Minecraft m_91087_() { return getInstance(); } // getInstance

    // ---- host: login / logout ----

    /** Host: logs the client in as this server player: a ClientLevel over the overworld, a LocalPlayer, a connection. */
    public static Minecraft bindClient(ServerLevel overworld, ServerPlayer serverPlayer) {
        Minecraft mc = getInstance();
        mc.singleplayerServer = overworld.getServer();
        ClientLevel level = new ClientLevel(overworld);
        LocalPlayer local = new LocalPlayer(level, serverPlayer.getGameProfile());
        local.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        mc.connection = new ClientPacketListener(mc, level);
        mc.gameMode = new MultiPlayerGameMode(mc, mc.connection);
        mc.f_91073_ = mc.level = level;
        mc.f_91074_ = local;
        return mc;
    }

    /** Host: logs the client out: closes the screen and drops the level, player and connection. */
    public static void unbindClient() {
        Minecraft mc = getInstance();
        if (mc.f_91080_ != null) mc.setScreen(null);
        mc.f_91073_ = mc.level = null;
        mc.f_91074_ = null;
        mc.f_91077_ = null;
        mc.connection = null;
        mc.gameMode = null;
    }

    // ---- screens ----

    /** Closes the open screen (removed) and opens the new one (init with the gui-scaled window size). */
    public void setScreen(@Nullable Screen next) {
        Screen old = f_91080_;
        f_91080_ = next;
        if (old != null && old != next) old.m_7861_();
        if (next != null) next.m_6575_(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void m_91152_(@Nullable Screen next) { setScreen(next); } // setScreen

    /** Host: renders one frame: the block entities near the camera (renderBlockEntities), then the world's stages
     *  (RenderLevelStageEvent on the FORGE bus, camera at cameraPos). */
    public MultiBufferSource.BufferSource renderLevel(Vec3 cameraPos) {
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        buffers.clear();
        renderBlockEntities(cameraPos);
        Camera camera = new Camera();
        camera.setPosition(cameraPos);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ALL)
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), 0f, camera));
        buffers.endBatch();
        return buffers;
    }

    /** Host: what each block entity's renderer drew in the last frame (camera-relative, as the frame's buffers). */
    public Map<BlockEntity, MultiBufferSource.BufferSource> blockEntityDraws() { return blockEntityDraws; }

    /** Draws each block entity within 64 blocks that has a renderer (its client copy, full bright) into its own
     *  recording buffers. The renderers are made at the first frame, as the game's resource load makes them, after
     *  the mods have registered their model layers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderBlockEntities(Vec3 cameraPos) {
        if (blockEntityRenderers == null) {
            Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
            ModLoading.postModBus(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
            blockEntityRenderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(layers));
        }
        blockEntityDraws.clear();
        for (BlockEntity known : List.copyOf(singleplayerServer.overworld().blockEntities())) {
            BlockEntityRenderer renderer = blockEntityRenderers.get(known.getType());
            BlockPos pos = known.getBlockPos();
            if (renderer == null || Vec3.atCenterOf(pos).distanceToSqr(cameraPos) > 64 * 64) continue;
            BlockEntity be = f_91073_.getBlockEntity(pos);
            PoseStack poseStack = new PoseStack();
            poseStack.translate((float) (pos.getX() - cameraPos.x()), (float) (pos.getY() - cameraPos.y()), (float) (pos.getZ() - cameraPos.z()));
            MultiBufferSource.BufferSource drawn = new MultiBufferSource.BufferSource();
            renderer.render(be, 0f, poseStack, drawn, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            blockEntityDraws.put(be, drawn);
        }
    }

    /** Host: one client tick: queued tasks, then the open screen's tick. */
    public void tick() {
        runPendingTasks();
        if (f_91080_ != null) f_91080_.m_86600_();
    }

    // ---- the rest of the client ----

    public Window getWindow() { return window; }

    public Window m_91268_() { return getWindow(); } // getWindow

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public RenderBuffers m_91269_() { return renderBuffers(); } // renderBuffers

    public LanguageManager getLanguageManager() { return languageManager; }

    public LanguageManager m_91102_() { return getLanguageManager(); } // getLanguageManager

    @Nullable
    public ClientPacketListener getConnection() { return connection; }

    @Nullable
    public ClientPacketListener m_91403_() { return getConnection(); } // getConnection

    /** True while the client plays on the integrated server (always, once bound). */
    public boolean hasSingleplayerServer() { return singleplayerServer != null; }

    public boolean m_91091_() { return hasSingleplayerServer(); } // hasSingleplayerServer

    /** Single thread: the caller is always on the client thread. */
    public boolean isSameThread() { return true; }

    public boolean m_18695_() { return isSameThread(); } // isSameThread

    /** On the client thread a task runs at once. */
    @Override
    public void execute(Runnable task) { task.run(); }

    /** Host: runs the queued tasks. */
    public void runPendingTasks() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) task.run();
    }
}
