// Stand-in of Minecraft 1.20.1 AbstractSliderButton: only what the mod and the host call. value 0..1, set by a
// click or drag at the mouse x; updateMessage/applyValue are the overridables (call the SRG names).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_; // value

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected void m_5695_() { updateMessage(); } // updateMessage

    protected void updateMessage() {}

    protected void m_5697_() { applyValue(); } // applyValue

    protected void applyValue() {}

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws flat colour fills for the track and an 8 px white handle, whereas Minecraft draws
        // the slider from its widget textures.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, f_93622_ || isFocused() ? 0xFFA0A0A0 : 0xFF606060);
        int handle = getX() + (int) (f_93577_ * (width - 8));
        graphics.fill(handle, getY(), handle + 8, getY() + height, 0xFFFFFFFF);
        graphics.drawCenteredString(Minecraft.getInstance().f_91062_, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public void onClick(double mouseX, double mouseY) { setValueFromMouse(mouseX); }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) { setValueFromMouse(mouseX); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 263 && keyCode != 262) return false;
        setValue(f_93577_ + (keyCode == 263 ? -1.0 : 1.0) / (width - 8));
        return true;
    }

    private void setValueFromMouse(double mouseX) { setValue((mouseX - (getX() + 4)) / (width - 8)); }

    private void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }
}
