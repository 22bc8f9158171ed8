/*
 * Client-only screen that draws a small translucent panel with a bold title and a restaurant key
 * selector for one item stack. m_7856_ builds the selector centred on screen, seeds it with the
 * key and owner read from the stack, sends a LIST request to the server, and gives the selector an
 * action that closes the screen. Drawing, ticking, clicks, scrolls, key presses and typed
 * characters go to the selector first, and reach the parent only when it declines them. Every
 * handler dereferences the selector, so m_7856_ must have run before any of them.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantKeySelector;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;

import java.awt.Color;
import java.awt.Rectangle;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class RestaurantManualBindingScreen extends ModScreen {
    private static final Color LINE = new Color(178, 148, 135);
    /**
     * An alpha of 160 makes the panel a see-through dark backdrop.
     */
    private static final Color BACKGROUND = new Color(0, 0, 0, 160);
    /**
     * Panel size is centred on the screen, so a width of 160 spans 80 px either side of the
     * centre.
     */
    private static final int PANEL_WIDTH = 160;
    private static final int PANEL_HEIGHT = 46;
    private final ItemStack itemStack;
    /**
     * Stays null until m_7856_ creates it.
     */
    private RestaurantKeySelector selector;

    public RestaurantManualBindingScreen(ItemStack itemStack) {
        super(Component.m_237119_());
        this.itemStack = itemStack;
    }

    /**
     * Replaces whatever screen is showing with a new one for the given stack.
     */
    public static void open(ItemStack itemStack) {
        Minecraft.m_91087_().m_91152_(new RestaurantManualBindingScreen(itemStack));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Example: a 400 px wide screen gives centerX 200, so the selector spans x 130 to 270.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        // The selector is 140 px wide and centred, leaving 10 px on each side of the 160 px panel.
        this.selector = new RestaurantKeySelector(new Rectangle(centerX - 70, centerY - 5, 140, 14), 5,
                RestaurantKeySelector.defaultActions(null,
                        () -> Minecraft.m_91087_().execute(() -> {
                            // Passing null clears the current screen; the call runs through the
                            // client's execute rather than directly inside the selector callback.
                            Minecraft.m_91087_().m_91152_(null);
                        })));
        // Start from the key and owner stored on the item, since the server list is only requested
        // on the next line.
        this.selector.setCurrent(RestaurantKey.get(this.itemStack), RestaurantKey.getOwner(this.itemStack));
        // A fresh list request is sent every time this method runs.
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280273_(graphics);
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        // With centerY 120 and height 46, the panel spans y 97 to 143, since integer halving gives
        // 23.
        graphics.m_280509_(centerX - PANEL_WIDTH / 2, centerY - PANEL_HEIGHT / 2,
                centerX + PANEL_WIDTH / 2, centerY + PANEL_HEIGHT / 2, BACKGROUND.getRGB());
        Component title = Component.m_237115_("gui.maid_restaurant.bind_manual")
                .m_130940_(ChatFormatting.BOLD);
        // The title is centred horizontally and placed 1 px above the panel's top edge.
        graphics.m_280614_(this.f_96547_, title, centerX - this.f_96547_.m_92852_(title) / 2,
                centerY - PANEL_HEIGHT / 2 - 1, LINE.getRGB(), false);
        // Drawn last so the selector sits over the panel and title.
        this.selector.render(graphics, mouseX, mouseY);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        this.selector.tick();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A click the selector consumes is never seen by the parent screen.
        if (this.selector.onMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Horizontal scroll is always passed as 0.
        if (this.selector.onMouseScrolled(mouseX, mouseY, 0, delta)) {
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The selector sees keys first, and any key it consumes never reaches the close check
        // below.
        if (this.selector.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape closes the screen the same way as the selector's close action.
            this.f_96541_.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Typed characters follow the same selector-first order as keys and clicks.
        if (this.selector.charTyped(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
