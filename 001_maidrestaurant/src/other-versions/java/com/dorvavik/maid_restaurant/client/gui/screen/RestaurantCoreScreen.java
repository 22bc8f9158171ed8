/*
 * Container screen for the restaurant core block. It draws a bordered dark panel with slot frames
 * for the core's slots and the player inventory, and hosts a RestaurantKeySelector along the top.
 * On init it builds the selector with the default actions for the block's position and sends a
 * LIST request to the server. Each frame it copies the block entity's restaurant and owner into
 * the selector before drawing, and mouse, scroll, key and character input go to the selector
 * first, reaching the container only when the selector does not consume them.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantKeySelector;
import com.dorvavik.maid_restaurant.inventory.container.RestaurantCoreContainer;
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
    private final static Color LINE = new Color(178, 148, 135);
    private final static Color BACKGROUND = new Color(30, 24, 21, 230);
    private final static Color SLOT_BORDER = new Color(90, 74, 66);
    private final static Color SLOT_BACKGROUND = new Color(60, 49, 44);
    private RestaurantKeySelector selector;

    public RestaurantCoreScreen(RestaurantCoreContainer menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Panel size read by the background fill and the border lines.
        this.f_97726_ = 220;
        this.f_97727_ = 200;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Rebuilt on every init, so a resize discards the selector's state; the syncSelector call
        // right after restores its current value.
        selector = new RestaurantKeySelector(new Rectangle(f_97735_ + 54, f_97736_ + 4, 112, 14), 8,
                RestaurantKeySelector.defaultActions(f_97732_.getPos()));
        syncSelector();
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Re-synced every frame so that changes to the block entity's restaurant or owner show
        // while the screen is open; a missing block entity passes nulls.
        syncSelector();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        selector.render(graphics, mouseX, mouseY);
        // The container tooltip is skipped while the mouse is over the selector, so it is not
        // drawn over it.
        if (!selector.isMouseOver(mouseX, mouseY))
            m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        selector.tick();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (selector.onMouseClicked(mouseX, mouseY, button)) return true;
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (selector.onMouseScrolled(mouseX, mouseY, 0, delta)) return true;
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (selector.keyPressed(keyCode, scanCode, modifiers)) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (selector.charTyped(codePoint, modifiers)) return true;
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        m_280273_(graphics);
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, BACKGROUND.getRGB());

        // Four one-pixel fills along the top, bottom, left and right edges form the border.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + 1, LINE.getRGB());
        graphics.m_280509_(f_97735_, f_97736_ + f_97727_ - 1, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE.getRGB());
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + 1, f_97736_ + f_97727_, LINE.getRGB());
        graphics.m_280509_(f_97735_ + f_97726_ - 1, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE.getRGB());

        for (int i = 0; i < RestaurantCoreBlockEntity.SLOT_COUNT; i++) {
            // Core slots go in rows of four on a 21-pixel pitch from (70, 38) relative to the
            // panel; slot 5 lands in column 1, row 1, at (91, 59).
            renderSlotFrame(graphics, 70 + (i % 4) * 21, 38 + (i / 4) * 21);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Player inventory: three rows of nine on a 20-pixel pitch, with the hotbar below
                // at y 174.
                renderSlotFrame(graphics, 22 + j * 20, 112 + i * 20);
            }
        }
        for (int i = 0; i < 9; i++) {
            renderSlotFrame(graphics, 22 + i * 20, 174);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.maid_restaurant.restaurant_name"),
                8, 7, LINE.getRGB(), false);
        Component label = Component.m_237115_("gui.maid_restaurant.special_orders").m_130940_(ChatFormatting.BOLD);
        // Centers the label over a 79-pixel span that starts at x 70. A label 50 pixels wide
        // starts at 70 + 14 = 84.
        graphics.m_280614_(f_96547_, label, 70 + (79 - f_96547_.m_92852_(label)) / 2, 24, LINE.getRGB(), false);
    }

    private void renderSlotFrame(GuiGraphics graphics, int x, int y) {
        // An 18x18 border fill sits behind a 16x16 inner fill, leaving a one-pixel outline around
        // each slot.
        graphics.m_280509_(f_97735_ + x - 1, f_97736_ + y - 1,
                f_97735_ + x + 17, f_97736_ + y + 17, SLOT_BORDER.getRGB());
        graphics.m_280509_(f_97735_ + x, f_97736_ + y,
                f_97735_ + x + 16, f_97736_ + y + 16, SLOT_BACKGROUND.getRGB());
    }

    /**
     * Guards against a null block entity, in which case both values passed are null.
     */
    private void syncSelector() {
        RestaurantCoreBlockEntity blockEntity = f_97732_.getBlockEntity();
        selector.setCurrent(blockEntity != null ? blockEntity.getRestaurant() : null,
                blockEntity != null ? blockEntity.getOwner() : null);
    }
}
