/*
 * Standalone screen for binding an item stack to a restaurant: a small dark panel with a bold
 * title and a RestaurantKeySelector, centered in the window. On init it seeds the selector with
 * the key and owner stored on the stack and sends a LIST request to the server. The selector's
 * default actions get no block position and a callback that closes the screen. Input reaches the
 * selector first, and Escape closes the screen only when the selector has not handled the key.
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
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class RestaurantManualBindingScreen extends Screen {
    public RestaurantManualBindingScreen(ItemStack itemStack) {
        super(Component.m_237119_());
        this.itemStack = itemStack;
    }

    public static void open(ItemStack stack) {
        MINECRAFT.m_91152_(new RestaurantManualBindingScreen(stack));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int centerX = f_96543_ / 2;
        int centerY = f_96544_ / 2;
        // Rebuilt from the current window size on every init. The close callback is queued through
        // MINECRAFT.execute rather than run at once, so the screen change happens as a task on the
        // client's main loop.
        selector = new RestaurantKeySelector(new Rectangle(centerX - 70, centerY - 5, 140, 14), 5,
                RestaurantKeySelector.defaultActions(null,
                        () -> MINECRAFT.execute(() -> MINECRAFT.m_91152_(null))));
        // Starts the selector from the key and owner stored on the stack, so the current binding
        // shows on open.
        selector.setCurrent(RestaurantKey.get(itemStack), RestaurantKey.getOwner(itemStack));
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280273_(graphics);
        int centerX = f_96543_ / 2;
        int centerY = f_96544_ / 2;
        // A 160x46 translucent panel centered on the window, 80 pixels each side horizontally and
        // 23 vertically.
        graphics.m_280509_(centerX - 80, centerY - 23, centerX + 80, centerY + 23, BACKGROUND.getRGB());
        Component title = Component.m_237115_("gui.maid_restaurant.bind_manual")
                .m_130940_(ChatFormatting.BOLD);
        // The title is centered horizontally and drawn one pixel above the panel's top edge.
        graphics.m_280614_(FONT, title, centerX - FONT.m_92852_(title) / 2, centerY - 24,
                LINE.getRGB(), false);
        selector.render(graphics, mouseX, mouseY);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Forwards ticks so the selector's own timed state advances.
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
        // Escape is checked only after the selector declines the key, so the selector can consume
        // it first.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            MINECRAFT.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (selector.charTyped(codePoint, modifiers)) return true;
        return super.m_5534_(codePoint, modifiers);
    }

    /**
     * Always returns false for this query.
     */
    public boolean m_7043_() {
        return false;
    }

    private final static Minecraft MINECRAFT = Minecraft.m_91087_();
    private final static Font FONT = MINECRAFT.f_91062_;
    private final static Color LINE = new Color(178, 148, 135);
    private final static Color BACKGROUND = new Color(0, 0, 0, 160);
    private final static int PANEL_WIDTH = 160;
    private final static int PANEL_HEIGHT = 46;

    private final ItemStack itemStack;
    private RestaurantKeySelector selector;
}
