// Stand-in of Minecraft 1.20.1 AbstractContainerScreen (with Forge's getters): only what the mod and the host call.
// Draws the background, the widgets, the slots' items and the labels; a click on a slot goes to slotClicked, whose
// default hands it to Minecraft.gameMode (the host runs it on the client and the server menu).
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final T f_97732_; // menu
    protected final Component playerInventoryTitle;
    protected int f_97735_; // leftPos
    protected int f_97736_; // topPos
    @Nullable
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.playerInventoryTitle = Component.m_237115_("container.inventory");
        this.inventoryLabelY = f_97727_ - 94;
    }

    @Override
    public T getMenu() { return f_97732_; }

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }

    public int getXSize() { return f_97726_; }

    public int getYSize() { return f_97727_; }

    @Override
    protected void init() {
        super.init();
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(f_97735_, f_97736_, 0);
        hoveredSlot = null;
        for (Slot slot : f_97732_.f_38839_) {
            // Only the item is drawn, with no stack count or hover highlight as the game draws.
            if (slot.m_6657_()) graphics.renderItem(slot.m_7993_(), slot.x, slot.y);
            if (isHovering(slot, mouseX, mouseY)) hoveredSlot = slot;
        }
        m_280003_(graphics, mouseX, mouseY);
        if (!f_97732_.getCarried().m_41619_()) graphics.renderItem(f_97732_.getCarried(), mouseX - f_97735_ - 8, mouseY - f_97736_ - 8);
        graphics.pose().popPose();
    }

    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}

    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) { renderBg(graphics, partialTick, mouseX, mouseY); } // renderBg

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(f_96547_, title, titleLabelX, titleLabelY, 0x404040, false);
        graphics.drawString(f_96547_, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { renderLabels(graphics, mouseX, mouseY); } // renderLabels

    /** The hovered slot's item tooltip (name and hover text), when nothing is carried. */
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97732_.getCarried().m_41619_() && hoveredSlot != null && hoveredSlot.m_6657_())
            graphics.renderTooltip(f_96547_, hoveredSlot.m_7993_(), mouseX, mouseY);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { renderTooltip(graphics, mouseX, mouseY); } // renderTooltip

    private boolean isHovering(Slot slot, double mouseX, double mouseY) {
        double x = mouseX - f_97735_, y = mouseY - f_97736_;
        return x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17;
    }

    @Nullable
    private Slot findSlot(double mouseX, double mouseY) {
        // Unlike the game, this ignores whether the slot is active.
        for (Slot slot : f_97732_.f_38839_) if (isHovering(slot, mouseX, mouseY)) return slot;
        return null;
    }

    /**
     * Calls containerTick every tick, without the game's check that the player is alive and not
     * removed, which otherwise closes the container.
     */
    @Override
    public void tick() { m_181908_(); }

    protected void containerTick() {}

    protected void m_181908_() { containerTick(); } // containerTick

    /** The game's MultiPlayerGameMode.handleInventoryMouseClick for this menu (slotId -999: outside, throws). */
    protected void slotClicked(@Nullable Slot slot, int slotId, int button, ClickType type) {
        if (slot != null) slotId = slot.index;
        f_96541_.gameMode.handleInventoryMouseClick(f_97732_.containerId, slotId, button, type, f_96541_.f_91074_);
    }

    protected void m_6597_(@Nullable Slot slot, int slotId, int button, ClickType type) { slotClicked(slot, slotId, button, type); } // slotClicked

    /** Host: a click on menu slot slotId (quick = shift-click), through slotClicked as a mouse click on it would. */
    public void clickSlot(int slotId, int button, boolean quick) {
        m_6597_(f_97732_.f_38839_.get(slotId), slotId, button, quick ? ClickType.QUICK_MOVE : ClickType.PICKUP);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        if (slot != null) {
            // Only PICKUP and QUICK_MOVE clicks are made here; the game's screen also handles
            // middle-click cloning, double-click gathering and dragging items across slots.
            m_6597_(slot, slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
            return true;
        }
        boolean outside = mouseX < f_97735_ || mouseY < f_97736_ || mouseX >= f_97735_ + f_97726_ || mouseY >= f_97736_ + f_97727_;
        if (outside && !f_97732_.getCarried().m_41619_()) {
            m_6597_(null, -999, button, ClickType.PICKUP);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
        // Besides the inventory key, the game also handles the hotbar number keys and the drop key
        // here; this stub does not.
        if (f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return false;
    }

    /** Closing the screen closes the menu: the server's (through the host) and then this client copy. */
    @Override
    public void onClose() {
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.closeContainer();
        super.onClose();
    }

    @Override
    public void removed() {
        if (f_96541_.f_91074_ != null) f_97732_.m_6877_(f_96541_.f_91074_);
    }
}
