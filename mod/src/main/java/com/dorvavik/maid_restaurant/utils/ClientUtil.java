/*
 * Client-only helpers that read state from the running client: the block under the crosshair, the
 * client world's game time, whether a key matches the inventory binding, whether a UUID is the
 * local player, and whether the selected language is Chinese.
 */
package com.dorvavik.maid_restaurant.utils;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 仅客户端可用的工具集合：取准心命中方块、本地玩家判定、本地化语言判定等，
 * 全部内部直接引用 {@link Minecraft}，因此整类用 {@link OnlyIn} 标记为仅客户端。
 */
@OnlyIn(Dist.CLIENT)
public class ClientUtil {
    /** 当前准心命中的方块位置；命中非方块时返回 null */
    @Nullable
    public static BlockPos selectedBlock() {
        HitResult hitResult = Minecraft.m_91087_().f_91077_;
        // Returns null both when nothing is targeted and when the hit is not a block, such as an
        // entity or a miss.
        if (hitResult == null || !hitResult.m_6662_().equals(HitResult.Type.BLOCK)) return null;
        if (hitResult instanceof BlockHitResult blockHitResult) {
            return blockHitResult.m_82425_();
        }
        return null;
    }

    /**
     * 玩家视线命中方块的位置；若命中面是上/下面，则沿该面方向偏移一格。
     */
    @Nullable
    public static BlockPos getTargetedBlock() {
        HitResult hitResult = Minecraft.m_91087_().f_91077_;
        if (hitResult == null || !hitResult.m_6662_().equals(HitResult.Type.BLOCK)) return null;
        if (hitResult instanceof BlockHitResult blockHitResult) {
            BlockPos blockPos = blockHitResult.m_82425_();
            Direction direction = blockHitResult.m_82434_();
            // Only top and bottom faces shift the result: looking at the top of a block at y=64
            // gives y=65, the bottom face gives y=63, and side faces return the hit block itself.
            if (direction == Direction.UP || direction == Direction.DOWN) {
                blockPos = blockPos.m_121945_(direction);
            }
            return blockPos;
        }
        return null;
    }

    /** 客户端当前世界时间；无世界时为 0 */
    public static long gameTime() {
        Level level = Minecraft.m_91087_().f_91073_;
        return level != null ? level.m_46467_() : 0;
    }

    /** 当前键位是否命中玩家的背包键 */
    public static boolean isInventoryKey(int keyCode, int scanCode) {
        // Compares the pressed key and scan code with the inventory key binding, so a rebound key
        // still matches.
        return Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(keyCode, scanCode);
    }

    /** 给定 UUID 是否等于本地玩家 */
    public static boolean isLocalPlayer(UUID uuid) {
        Player player = Minecraft.m_91087_().f_91074_;
        // With no local player, every UUID is reported as not local.
        if (player == null) return false;
        return player.m_20148_().equals(uuid);
    }

    public static boolean isChinese() {
        // Checks only the prefix of the selected language code, so any code starting with "zh",
        // such as zh_cn or zh_tw, counts as Chinese.
        return Minecraft.m_91087_().m_91102_().m_264236_().startsWith("zh");
    }
}
