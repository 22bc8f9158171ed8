/*
 * Lets the player pick a restaurant for a waiter's licence through a selector widget inside a
 * centred 176×190 panel. On each layout pass it seeds the selector with the key and owner read
 * from the licence, preferring a licence held in hand over the stack the screen was opened with,
 * and asks the server for the restaurant list. Mouse clicks, scrolls, key presses and typed
 * characters go to the selector first, and reach the base screen only when the selector does not
 * consume them; rendering and ticking also drive the selector.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantKeySelector;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.item.WaiterLicenseItem;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;

import java.awt.Rectangle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Screen of the {@link WaiterLicenseItem waiter's licence}: picks the licence's restaurant through a
 * {@link RestaurantKeySelector}.
 */
@OnlyIn(Dist.CLIENT)
public class WaiterLicenseScreen extends ModScreen {

    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 190;

    /**
     * Fallback stack, used when no player exists or the held item is not a licence.
     */
    private final ItemStack license;
    private RestaurantKeySelector selector;
    private int leftPos;
    private int topPos;

    public WaiterLicenseScreen(ItemStack license) {
        super(Component.m_237119_());
        this.license = license;
    }

    public static void open(ItemStack license) {
        Minecraft.m_91087_().m_91152_(new WaiterLicenseScreen(license));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the panel, e.g. a width of 400 gives leftPos = (400 - 176) / 2 = 112.
        leftPos = (f_96543_ - PANEL_WIDTH) / 2;
        topPos = (f_96544_ - PANEL_HEIGHT) / 2;
        // Every handler below uses this selector, so they rely on this layout method having run
        // first.
        selector = new RestaurantKeySelector(new Rectangle(leftPos + 43, topPos + 15, 90, 14), 8,
                RestaurantKeySelector.defaultActions(null));
        // Reads the held licence twice, so key and owner come from the same up-to-date stack
        // rather than the possibly stale constructor copy.
        selector.setCurrent(RestaurantKey.get(currentLicense()), RestaurantKey.getOwner(currentLicense()));
        // Requests the restaurant list with no target and an empty argument.
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        selector.render(graphics, mouseX, mouseY);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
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
        // Passes 0 as the horizontal scroll amount and the vertical delta unchanged.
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
    public boolean m_7043_() {
        return false;
    }

    /**
     * Returns the player's held stack when its item is a WaiterLicenseItem, otherwise the stack
     * given to the constructor.
     */
    private ItemStack currentLicense() {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return license;
        }
        ItemStack held = player.m_21205_();
        return held.m_41720_() instanceof WaiterLicenseItem ? held : license;
    }
}
