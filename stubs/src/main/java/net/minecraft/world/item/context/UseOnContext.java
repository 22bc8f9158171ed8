// Stand-in of Minecraft 1.20.1 UseOnContext: only what the mod and the host call.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import javax.annotation.Nullable;

public class UseOnContext {
    @Nullable private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.level(), player, hand, player.getItemInHand(hand), hit);
    }

    /**
     * This constructor is public in this stub, while the game's five-argument UseOnContext
     * constructor is protected.
     */
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hit;
        this.itemStack = stack;
        this.level = level;
    }

    protected final BlockHitResult getHitResult() { return hitResult; }

    public BlockPos getClickedPos() { return hitResult.getBlockPos(); }
    public BlockPos m_8083_() { return getClickedPos(); } // getClickedPos

    public Direction getClickedFace() { return hitResult.getDirection(); }
    public Direction m_43719_() { return getClickedFace(); } // getClickedFace

    public ItemStack getItemInHand() { return itemStack; }
    public ItemStack m_43722_() { return getItemInHand(); } // getItemInHand

    @Nullable public Player getPlayer() { return player; }
    public Player m_43723_() { return getPlayer(); } // getPlayer

    public InteractionHand getHand() { return hand; }
    public InteractionHand m_43724_() { return getHand(); } // getHand

    public Level getLevel() { return level; }
    public Level m_43725_() { return getLevel(); } // getLevel
}
