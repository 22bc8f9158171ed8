/*
 * Client screen for the restaurant core menu: it draws a dark panel, frames for the core's twelve
 * slots and the player inventory, and an edit box for the restaurant name. The box is filled from
 * the key on the block entity's client copy and, while not focused, is refreshed from it on every
 * frame. Pressing Enter or Escape, or clicking outside the focused box, sends the trimmed text to
 * the server as a SetCoreRestaurantMessage.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.inventory.container.RestaurantCoreContainer;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.SetCoreRestaurantMessage;

import java.awt.Color;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class RestaurantCoreScreen extends AbstractContainerScreen<RestaurantCoreContainer> {
    private static final Color LINE = new Color(0xB2, 0x94, 0x87);
    private static final Color BACKGROUND = new Color(0x1E, 0x18, 0x15, 0xE6);
    private static final Color SLOT_BORDER = new Color(0x5A, 0x4A, 0x42);
    private static final Color SLOT_BACKGROUND = new Color(0x3C, 0x31, 0x2C);

    private EditBox restaurantBox;

    public RestaurantCoreScreen(RestaurantCoreContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 220;
        this.imageHeight = 200;
    }

    @Override
    protected void init() {
        super.init();
        // Placed to the right of the name label; it has no border, and renderBg draws a one-pixel
        // underline from x 47 to 181 at y 17, one pixel wider than the box on each side.
        this.restaurantBox = new EditBox(this.font, this.leftPos + 48, this.topPos + 7, 132, 14, Component.empty());
        this.restaurantBox.setMaxLength(30);
        this.restaurantBox.setBordered(false);
        this.restaurantBox.setTextColor(LINE.getRGB());
        this.restaurantBox.setValue(getRestaurantName());
        addRenderableWidget(this.restaurantBox);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Runs before drawing so a name change arriving from the server shows in the same frame.
        syncRestaurantName();
        super.render(graphics, mouseX, mouseY, partialTick);
        this.restaurantBox.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click outside the focused box commits the name, and the click is still handled
        // normally afterwards.
        if (this.restaurantBox.isFocused() && !this.restaurantBox.isHovered()) {
            sendRestaurant();
            this.restaurantBox.setFocused(false);
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While the box is focused every key goes to it, so keys that would normally close the
        // screen only type text; Escape commits the name instead of closing.
        if (!this.restaurantBox.isFocused()) {
            return super.keyPressed(keyCode, scanCode, modifiers);
        }

        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.restaurantBox.setFocused(false);
            sendRestaurant();
            return true;
        }
        return this.restaurantBox.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, BACKGROUND.getRGB());

        graphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + 1, LINE.getRGB());
        graphics.fill(this.leftPos, this.topPos + this.imageHeight - 1, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, LINE.getRGB());
        graphics.fill(this.leftPos, this.topPos, this.leftPos + 1, this.topPos + this.imageHeight, LINE.getRGB());
        graphics.fill(this.leftPos + this.imageWidth - 1, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, LINE.getRGB());
        graphics.fill(this.leftPos + 47, this.topPos + 17, this.leftPos + 181, this.topPos + 18, LINE.getRGB());

        for (int i = 0; i < RestaurantCoreBlockEntity.SLOT_COUNT; i++) {
            // The twelve core slots sit in a 4-wide grid with a 20 px step; for example, i = 5
            // gives column 1, row 1, i.e. (90, 50). Slot items are drawn where the menu places its
            // slots, so these frames line up only if the offsets match.
            renderSlotFrame(graphics, 70 + (i % 4) * 20, 30 + (i / 4) * 20);
        }

        // Three rows of player inventory from y 108 with an 18 px step, then the hotbar at 166,
        // four pixels below the last row (108 + 3 * 18 = 162).
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                renderSlotFrame(graphics, 29 + column * 18, 108 + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            renderSlotFrame(graphics, 29 + column * 18, 166);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(this.font, Component.translatable("gui.maid_restaurant.restaurant_name"),
                8, 7, LINE.getRGB(), false);

        Component special = Component.translatable("gui.maid_restaurant.special_orders").withStyle(ChatFormatting.BOLD);
        // 78 px is four 20 px columns less the 2 px gap after the last one, so the bold header is
        // centred over the core slot grid.
        graphics.drawString(this.font, special, 70 + (78 - this.font.width(special)) / 2, 20, LINE.getRGB(), false);
    }

    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        // super.resize rebuilds the widgets through init, which would reset the box to the saved
        // name, so the typed text is read first and restored afterwards.
        String restaurant = this.restaurantBox != null ? this.restaurantBox.getValue() : "";
        super.resize(minecraft, width, height);
        this.restaurantBox.setValue(restaurant);
    }

    private String getRestaurantName() {
        RestaurantCoreBlockEntity be = this.menu.getBlockEntity();
        // A missing block entity or an unbound core both give an empty name.
        RestaurantKey restaurant = be != null ? be.getRestaurant() : null;
        return restaurant != null ? restaurant.name() : "";
    }

    private void syncRestaurantName() {
        // Skipped while editing so a server update cannot overwrite what the player is typing.
        if (this.restaurantBox == null || this.restaurantBox.isFocused()) return;

        String name = getRestaurantName();
        if (!name.equals(this.restaurantBox.getValue())) {
            this.restaurantBox.setValue(name);
        }
    }

    private void sendRestaurant() {
        NetworkHandler.sendToServer(new SetCoreRestaurantMessage(this.menu.getPos(), this.restaurantBox.getValue().trim()));
    }

    private void renderSlotFrame(GuiGraphics graphics, int x, int y) {
        graphics.fill(this.leftPos + x - 1, this.topPos + y - 1,
                this.leftPos + x + 17, this.topPos + y + 17, SLOT_BORDER.getRGB());
        graphics.fill(this.leftPos + x, this.topPos + y,
                this.leftPos + x + 16, this.topPos + y + 16, SLOT_BACKGROUND.getRGB());
    }
}
