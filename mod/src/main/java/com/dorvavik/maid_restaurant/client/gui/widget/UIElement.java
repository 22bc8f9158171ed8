package com.dorvavik.maid_restaurant.client.gui.widget;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 屏幕内自绘控件的基类：一个矩形区域 {@link #frame}，由所属屏幕转发绘制、点击和滚轮。
 * 不是 vanilla 的 widget，屏幕需要自己调用这些方法。
 */
@OnlyIn(Dist.CLIENT)
public abstract class UIElement {
    /**
     * Position and size in GUI-scaled pixels. Screens move it directly (frame.setLocation), and
     * the same rectangle is the hit box, so a moved element is clicked where it is drawn.
     */
    public final Rectangle frame;
    /** 构造时取客户端字体，子类构造器里即可使用。 */
    protected final Font font;
    /** 悬停提示的各行；为空时不显示提示。 */
    protected final List<Component> tooltip = new ArrayList<>();

    protected UIElement(Rectangle frame) {
        this.frame = frame;
        this.font = Minecraft.getInstance().font;
    }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY);

    /**
     * Returns true when the click was handled, so the screen stops passing it on.
     */
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean onMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    /**
     * Called by the screen after everything else is drawn, so the tooltip sits on top.
     */
    public void tryRenderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        if (this.tooltip.isEmpty() || !this.frame.contains(mouseX, mouseY)) return;
        graphics.renderComponentTooltip(this.font, this.tooltip, mouseX, mouseY);
    }

    /** 把左边移到 x，宽度不变。 */
    public void setMinX(int x) {
        this.frame.x = x;
    }

    /** 把上边移到 y，高度不变。 */
    public void setMinY(int y) {
        this.frame.y = y;
    }
}
