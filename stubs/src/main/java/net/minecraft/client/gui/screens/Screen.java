// Stand-in of Minecraft 1.20.1 Screen: only what the mod and the host call. Holds its widgets, dispatches input to
// them as the game's ContainerEventHandler does (click focuses the clicked child; keys and chars go to the focused
// child; Esc closes). Overridables: the host and stand-ins call the SRG names, the Mojang names hold the bodies.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener, Renderable {
    /**
     * Set only by the host through setShiftDown; the game's hasShiftDown instead asks the window
     * whether either Shift key is held.
     */
    private static boolean shiftDown;
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    public final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    protected Minecraft f_96541_; // minecraft
    public int f_96543_; // width
    public int f_96544_; // height
    protected Font f_96547_; // font
    @Nullable
    private GuiEventListener focused;
    private boolean dragging;
    private boolean screenFocused;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    // ---- lifecycle ----

    /** Called by Minecraft.setScreen: binds the screen to the client and the window size, then rebuilds its widgets. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        clearWidgets();
        m_7522_(null);
        m_7856_();
    }

    public void m_6575_(Minecraft minecraft, int width, int height) { init(minecraft, width, height); } // init

    protected void init() {}

    protected void m_7856_() { init(); } // init

    public void resize(Minecraft minecraft, int width, int height) { m_6575_(minecraft, width, height); }

    public void m_6574_(Minecraft minecraft, int width, int height) { resize(minecraft, width, height); } // resize

    public void tick() {}

    public void m_86600_() { tick(); } // tick

    public void removed() {}

    public void m_7861_() { removed(); } // removed

    public void onClose() { f_96541_.m_91152_(null); }

    public void m_7379_() { onClose(); } // onClose

    public boolean m_7043_() { return true; } // isPauseScreen

    public boolean shouldCloseOnEsc() { return true; }

    // ---- drawing ----

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * One flat fill in this stub; the game draws a dark gradient while a level is loaded and the
     * dirt background otherwise.
     */
    public void renderBackground(GuiGraphics graphics) { graphics.fill(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public void m_280273_(GuiGraphics graphics) { renderBackground(graphics); } // renderBackground

    // ---- widgets ----

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { return addRenderableWidget(widget); } // addRenderableWidget

    protected void removeWidget(GuiEventListener listener) {
        if (listener instanceof Renderable r) renderables.remove(r);
        children.remove(listener);
    }

    protected void m_169411_(GuiEventListener listener) { removeWidget(listener); } // removeWidget

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
    }

    public List<? extends GuiEventListener> children() { return children; }

    @Nullable
    public GuiEventListener getFocused() { return focused; }

    @Nullable
    public GuiEventListener m_7222_() { return getFocused(); } // getFocused

    public void setFocused(@Nullable GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    public void m_7522_(@Nullable GuiEventListener listener) { setFocused(listener); } // setFocused

    public boolean isDragging() { return dragging; }

    public void setDragging(boolean dragging) { this.dragging = dragging; }

    public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        for (GuiEventListener l : List.copyOf(children)) if (l.m_5953_(mouseX, mouseY)) return Optional.of(l);
        return Optional.empty();
    }

    @Override
    public void setFocused(boolean focused) { screenFocused = focused; }

    @Override
    public boolean isFocused() { return screenFocused; }

    /** Whether Shift is held (a quick move on slot clicks); the host sets it. */
    public static boolean hasShiftDown() { return shiftDown; }

    /** Host: holds or releases Shift. */
    public static void setShiftDown(boolean down) { shiftDown = down; }

    // ---- input ----

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener l : List.copyOf(children)) {
            if (l.m_6375_(mouseX, mouseY, button)) {
                m_7522_(l);
                if (button == 0) setDragging(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        setDragging(false);
        return getChildAt(mouseX, mouseY).filter(l -> l.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        GuiEventListener f = m_7222_();
        return f != null && isDragging() && button == 0 && f.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return getChildAt(mouseX, mouseY).filter(l -> l.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            m_7379_();
            return true;
        }
        // Other keys go only to the focused child; after that the game's Screen also moves focus
        // on Tab and the arrow keys, which this stub does not.
        GuiEventListener f = m_7222_();
        return f != null && f.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        GuiEventListener f = m_7222_();
        return f != null && f.m_5534_(codePoint, modifiers);
    }
}
