/*
 * Integer slider over min..max that keeps its position in the inherited f_93577_ field as a
 * fraction and converts it back to an integer on demand. Its label comes from the optional
 * formatter and is refreshed through m_5695_. Change callbacks fire only when the rounded integer
 * differs from the last reported one. Rendering draws a border, an inner track, a fixed-width
 * handle placed by the fraction, and the centered label.
 */
package com.dorvavik.maid_restaurant.client.gui.widget;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IntSliderButton extends AbstractSliderButton {
    private static final int BORDER_COLOR = -10859966;
    private static final int BORDER_HOVER_COLOR = -5073785;
    private static final int TRACK_COLOR = -12832468;
    private static final int HANDLE_COLOR = -5073785;
    private static final int TEXT_COLOR = -5073785;
    private static final int HANDLE_WIDTH = 4;

    private final int min;
    private final int max;
    @Nullable
    private final IntFunction<Component> formatter;
    @Nullable
    private final IntConsumer onChanged;
    /**
     * Last integer value reported or set; m_5697_ compares against it to suppress repeated
     * callbacks.
     */
    private int notified;

    public IntSliderButton(int x, int y, int width, int height, int min, int max, int value, @Nullable IntFunction<Component> formatter, @Nullable IntConsumer onChanged) {
        // The starting value goes through Mth.m_14045_ with min and max before being turned into
        // the initial fraction.
        super(x, y, width, height, Component.m_237119_(), ratio(Mth.m_14045_(value, min, max), min, max));
        this.min = min;
        this.max = max;
        this.formatter = formatter;
        this.onChanged = onChanged;
        this.notified = Mth.m_14045_(value, min, max);
        m_5695_();
    }

    private static double ratio(int value, int min, int max) {
        // Maps a value to 0..1, e.g. min 0, max 10, value 5 gives 0.5; an empty or inverted range
        // gives 0 to avoid dividing by zero or a negative span.
        return max <= min ? 0.0 : (value - min) / (double) (max - min);
    }

    public int getIntValue() {
        if (max <= min) {
            return min;
        }
        // Rounds rather than truncates, e.g. fraction 0.46 over range 10 gives round(4.6) = 5.
        return Mth.m_14045_(min + (int) Math.round(f_93577_ * (max - min)), min, max);
    }

    public void setIntValue(int value) {
        f_93577_ = ratio(Mth.m_14045_(value, min, max), min, max);
        // Updating notified here means a value set from code is not later reported through
        // onChanged.
        this.notified = getIntValue();
        m_5695_();
    }

    @Override
    protected void m_5697_() {
        int current = getIntValue();
        // Moving the handle within the same integer step produces no callback.
        if (current == notified) {
            return;
        }
        notified = current;
        if (onChanged != null) {
            onChanged.accept(current);
        }
    }

    @Override
    protected void m_5695_() {
        m_93666_(formatter == null ? Component.m_237119_() : formatter.apply(getIntValue()));
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = m_252754_();
        int top = m_252907_();
        int widthValue = m_5711_();
        int heightValue = m_93694_();
        graphics.m_280509_(left, top, left + widthValue, top + heightValue, f_93622_ ? BORDER_HOVER_COLOR : BORDER_COLOR);
        graphics.m_280509_(left + 1, top + 1, left + widthValue - 1, top + heightValue - 1, TRACK_COLOR);
        // Handle travel is the inner width minus the handle, e.g. width 100 gives 94; Math.max
        // keeps it non-negative on very narrow sliders.
        int handleTravel = Math.max(0, widthValue - 2 - HANDLE_WIDTH);
        // Fraction 0.5 on that width puts the handle 48 pixels from the left edge.
        int handleLeft = left + 1 + (int) Math.round(f_93577_ * handleTravel);
        graphics.m_280509_(handleLeft, top + 1, handleLeft + HANDLE_WIDTH, top + heightValue - 1, HANDLE_COLOR);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), left + widthValue / 2, top + (heightValue - 8) / 2, TEXT_COLOR);
    }
}
