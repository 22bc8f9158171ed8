/*
 * Client screen for the chef license container that draws a fixed 176 by 190 background, three
 * zone headings and a RestaurantKeySelector for the license's restaurant key. The selector is
 * built in m_7856_ and loaded with the key and owner read from the container, and a LIST request
 * goes to the server at the same time. Rendering, ticks, clicks, scrolls, key presses and typed
 * characters all reach the selector first, and the parent's handling runs only when the selector
 * returns false.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantKeySelector;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.inventory.container.ChefLicenseContainer;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;

import java.awt.Rectangle;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ChefLicenseScreen extends AbstractContainerScreen<ChefLicenseContainer> {

    private static final ResourceLocation backgroundImage =
        MaidRestaurant.modLoc("textures/gui/chef_license.png");

    private static final Component workZoneLabel =
        Component.m_237115_("gui.maid_restaurant.zone.work").m_130940_(ChatFormatting.BOLD);
    private static final Component storageZoneLabel =
        Component.m_237115_("gui.maid_restaurant.zone.storage").m_130940_(ChatFormatting.BOLD);
    private static final Component prepZoneLabel =
        Component.m_237115_("gui.maid_restaurant.zone.prep").m_130940_(ChatFormatting.BOLD);

    /**
     * Null until m_7856_ runs, yet every render, tick and input method below dereferences it.
     */
    private RestaurantKeySelector selector;

    public ChefLicenseScreen(ChefLicenseContainer container, Inventory playerInventory, Component title) {
        super(container, playerInventory, title);
        // The same 176 by 190 is used as the background blit size in m_7286_.
        this.f_97726_ = 176;
        this.f_97727_ = 190;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Placed at an offset of 43, 15 from f_97735_ and f_97736_, the origin the background is
        // drawn from, so its 90 by 14 box stays inside the 176 by 190 panel.
        selector = new RestaurantKeySelector(
            new Rectangle(f_97735_ + 43, f_97736_ + 15, 90, 14),
            8,
            RestaurantKeySelector.defaultActions(null),
            RestaurantKeySelector.BLUE
        );
        selector.setCurrent(RestaurantKey.get(f_97732_.getLicense()), RestaurantKey.getOwner(f_97732_.getLicense()));
        // Sent on each m_7856_ call, with null and an empty string as the other arguments.
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        this.m_280273_(graphics);
        // Copies the 176 by 190 region at texture coordinates 0, 0 out of a 256 by 256 sheet.
        graphics.m_280163_(backgroundImage, f_97735_, f_97736_, 0f, 0f, 176, 190, 256, 256);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float pt) {
        super.m_88315_(graphics, mouseX, mouseY, pt);
        selector.render(graphics, mouseX, mouseY);
        // m_280072_ is skipped while the pointer is over the selector, so nothing else is drawn on
        // top of it there.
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
        // A true return means the selector consumed the click, so the container handling never
        // sees it.
        if (selector.onMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The selector's scroll method takes an extra argument, always passed as 0 here.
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
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        int width;
        // Each heading is centred on x 43, 88 or 133, so a label 30 pixels wide starts at 43 - 15
        // = 28.
        width = f_96547_.m_92852_(workZoneLabel);
        graphics.m_280614_(f_96547_, workZoneLabel, 43 - width / 2, 42, 0xE0E0E0, false);
        width = f_96547_.m_92852_(storageZoneLabel);
        graphics.m_280614_(f_96547_, storageZoneLabel, 88 - width / 2, 42, 0xE0E0E0, false);
        width = f_96547_.m_92852_(prepZoneLabel);
        graphics.m_280614_(f_96547_, prepZoneLabel, 133 - width / 2, 42, 0xE0E0E0, false);
    }
}
