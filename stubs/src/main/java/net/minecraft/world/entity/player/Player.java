// Stand-in of Minecraft 1.20.1 Player: only what the mod and the host call.
// ServerPlayer and LocalPlayer extend it; a plain Player shows messages straight through the host hooks.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.host.HostHooks;

import javax.annotation.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        if (profile.getId() != null) setUUID(profile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() { return inventory; }
    public Inventory m_150109_() { return getInventory(); } // getInventory

    public GameProfile getGameProfile() { return gameProfile; }
    public GameProfile m_36316_() { return getGameProfile(); } // getGameProfile

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean m_36341_() { return isSecondaryUseActive(); } // isSecondaryUseActive

    @Override public Component getName() { return Component.literal(gameProfile.getName()); }

    /** Chat (false) or action bar (true). ServerPlayer sends it through its connection; here it goes to the host. */
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) HostHooks.actionBar(gameProfile.getName(), message);
        else HostHooks.chat(gameProfile.getName(), message);
    }
    public void m_5661_(Component message, boolean actionBar) { displayClientMessage(message, actionBar); } // displayClientMessage

    // ---- hands are the inventory's selected slot and offhand ----
    @Override public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    // ---- menus ----
    /** Closes the open menu (its removed(player) runs) and returns to the inventory menu. */
    public void closeContainer() {
        if (containerMenu != inventoryMenu) containerMenu.m_6877_(this);
        containerMenu = inventoryMenu;
    }

    // ---- dropping ----
    @Nullable public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }

    @Nullable public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.32, getZ(), stack);
        entity.setPickUpDelay(40);
        if (!level().isClientSide()) level().addFreshEntity(entity);
        return entity;
    }

    @Override public void tick() {
        super.tick();
        inventory.tick();
        if (!level().isClientSide() && containerMenu != inventoryMenu && !containerMenu.m_6875_(this)) closeContainer();
    }
}
