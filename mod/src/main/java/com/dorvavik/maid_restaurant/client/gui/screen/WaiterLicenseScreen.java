/*
 * Container screen for the waiter licence that hosts one RestaurantKeySelector. On init it builds
 * the selector, seeds it with the key and owner read from the container's item stack, and sends a
 * LIST request to the server. Every render, tick, click, scroll, key and character event goes to
 * the selector first; the superclass sees an input only when the selector does not consume it.
 * Because of this ordering, an open dropdown or an active name edit takes keys and clicks away
 * from the rest of the screen.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantKeySelector;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.inventory.container.WaiterLicenseContainer;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WaiterLicenseScreen extends AbstractContainerScreen<WaiterLicenseContainer> {
    private RestaurantKeySelector selector;

    public WaiterLicenseScreen(WaiterLicenseContainer container, Inventory inventory, Component title) {
        super(container, inventory, title);
        // The fixed values 176 and 190 are assigned in the constructor, so they are already set
        // before the init hook below positions the selector from the inherited offsets.
        this.f_97726_ = 176;
        this.f_97727_ = 190;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The field sits 43 and 15 pixels in from the inherited offsets and is 90x14. The panel
        // may show up to 8 rows. The actions bind with a null block position.
        this.selector = new RestaurantKeySelector(
                new Rectangle(this.f_97735_ + 43, this.f_97736_ + 15, 90, 14),
                8,
                RestaurantKeySelector.defaultActions(null));

        // Both values come from the container's current stack. A later setCurrent call is ignored
        // while a selection made in the selector is still pending.
        this.selector.setCurrent(
                RestaurantKey.get(this.f_97732_.getItemStack()),
                RestaurantKey.getOwner(this.f_97732_.getItemStack()));

        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float pt) {
        super.m_88315_(guiGraphics, mouseX, mouseY, pt);

        this.selector.render(guiGraphics, mouseX, mouseY);

        // The inherited hover step runs only while the pointer is outside the selector's field and
        // open panel, so it does not compete with the dropdown.
        if (!this.selector.isMouseOver(mouseX, mouseY))
            this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        // Overridden so the background hook makes only this single call.
        this.m_280273_(guiGraphics);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {

    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        this.selector.tick();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.selector.onMouseClicked(mouseX, mouseY, button))
            return true;
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The horizontal amount is passed as 0 and the wheel delta is passed as the vertical
        // amount. The selector reads only its sign.
        if (this.selector.onMouseScrolled(mouseX, mouseY, 0, delta))
            return true;
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.selector.keyPressed(keyCode, scanCode, modifiers))
            return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.selector.charTyped(codePoint, modifiers))
            return true;
        return super.m_5534_(codePoint, modifiers);
    }
}
