/*
 * Client screen for the restaurant core container: a framed panel holding a grid of block-entity
 * slots, the player inventory and hotbar, plus a RestaurantKeySelector widget near the top. Each
 * frame, syncSelector copies the block entity's restaurant and owner into the selector, so the
 * widget follows server-side changes. Mouse, scroll, key and character events go to the selector
 * first and reach the parent handling only when it does not consume them. On init it also sends a
 * LIST request to the server.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantKeySelector;
import com.dorvavik.maid_restaurant.menu.RestaurantCoreContainer;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;

import java.awt.Color;
import java.awt.Rectangle;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RestaurantCoreScreen extends AbstractContainerScreen<RestaurantCoreContainer> {
    /**
     * Text colour and the 1-pixel panel border colour.
     */
    private static final Color LINE = new Color(178, 148, 135);
    /**
     * Alpha 230 keeps the panel slightly see-through over the background drawn first.
     */
    private static final Color BACKGROUND = new Color(30, 24, 21, 230);
    private static final Color SLOT_BORDER = new Color(90, 74, 66);
    private static final Color SLOT_BACKGROUND = new Color(60, 49, 44);

    /**
     * Rebuilt on every m_7856_ call, so it must not be used before that runs.
     */
    private RestaurantKeySelector selector;

    public RestaurantCoreScreen(RestaurantCoreContainer container, Inventory inventory, Component title) {
        super(container, inventory, title);
        // These sizes are the panel extents used for the background and border fills in m_7286_.
        this.f_97726_ = 220;
        this.f_97727_ = 200;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Placed at offset (54, 4) from the panel origin, 112 by 14 pixels, with actions built
        // from the container's block position.
        selector = new RestaurantKeySelector(
            new Rectangle(this.f_97735_ + 54, this.f_97736_ + 4, 112, 14),
            8,
            RestaurantKeySelector.defaultActions(this.f_97732_.getPos())
        );
        // The new selector starts without state, so it is filled at once rather than waiting for
        // the first frame.
        syncSelector();
        // Ask the server for the current list of restaurants
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Runs before drawing so the selector shows the block entity's latest restaurant and
        // owner.
        syncSelector();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Drawn after the parent pass so it sits on top of slots and items.
        selector.render(graphics, mouseX, mouseY);
        // Slot tooltips are hidden while the selector is under the mouse
        if (!selector.isMouseOver(mouseX, mouseY)) {
            this.m_280072_(graphics, mouseX, mouseY);
        }
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        selector.tick();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (selector.onMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Only a vertical delta is known here, so 0 is passed for the horizontal one.
        if (selector.onMouseScrolled(mouseX, mouseY, 0, delta)) {
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (selector.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (selector.charTyped(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws the panel fill, then the top, bottom, left and right 1-pixel border lines over its
        // edges.
        this.m_280273_(graphics);
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, BACKGROUND.getRGB());
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + 1, LINE.getRGB());
        graphics.m_280509_(this.f_97735_, this.f_97736_ + this.f_97727_ - 1, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, LINE.getRGB());
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + 1, this.f_97736_ + this.f_97727_, LINE.getRGB());
        graphics.m_280509_(this.f_97735_ + this.f_97726_ - 1, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, LINE.getRGB());

        for (int i = 0; i < RestaurantCoreBlockEntity.SLOT_COUNT; i++) {
            // Four columns on a 21-pixel pitch; for example slot 5 is column 1, row 1, at (91,
            // 59).
            renderSlotFrame(graphics, 70 + (i % 4) * 21, 38 + (i / 4) * 21);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Player inventory: three rows of nine on a 20-pixel pitch, starting at (22, 112).
                renderSlotFrame(graphics, 22 + j * 20, 112 + i * 20);
            }
        }
        for (int i = 0; i < 9; i++) {
            // Hotbar row at y 174, two pixels below the last inventory row, which ends at 112 + 3
            // * 20 = 172.
            renderSlotFrame(graphics, 22 + i * 20, 174);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.maid_restaurant.restaurant_name"), 8, 7, LINE.getRGB(), false);
        Component label = Component.m_237115_("gui.maid_restaurant.special_orders").m_130940_(ChatFormatting.BOLD);
        // 79 is the slot grid's width (three 21-pixel steps plus a 16-pixel slot); a 51-pixel
        // label gives x = 70 + 14 = 84.
        graphics.m_280614_(this.f_96547_, label, 70 + (79 - this.f_96547_.m_92852_(label)) / 2, 24, LINE.getRGB(), false);
    }

    /**
     * x and y are panel-relative; an 18 by 18 border is drawn one pixel outside a 16 by 16 fill.
     */
    private void renderSlotFrame(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(this.f_97735_ + x - 1, this.f_97736_ + y - 1, this.f_97735_ + x + 17, this.f_97736_ + y + 17, SLOT_BORDER.getRGB());
        graphics.m_280509_(this.f_97735_ + x, this.f_97736_ + y, this.f_97735_ + x + 16, this.f_97736_ + y + 16, SLOT_BACKGROUND.getRGB());
    }

    private void syncSelector() {
        RestaurantCoreBlockEntity blockEntity = this.f_97732_.getBlockEntity();
        // With no block entity, both values are passed as null.
        selector.setCurrent(blockEntity != null ? blockEntity.getRestaurant() : null,
                blockEntity != null ? blockEntity.getOwner() : null);
    }
}
