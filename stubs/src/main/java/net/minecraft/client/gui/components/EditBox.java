// Stand-in of Minecraft 1.20.1 EditBox: only what the mod and the host call. A real one-line text field: value,
// cursor, max length, filter, focus, typing, backspace/delete/arrows/home/end (Enter is not handled).
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int frame;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private int displayPos;
    private int cursorPos;
    private int textColor = 0xE0E0E0;
    private Predicate<String> filter = Objects::nonNull;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void tick() { ++frame; }

    public void m_94120_() { tick(); } // tick

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd();
    }

    public void m_94144_(String text) { setValue(text); } // setValue

    public String getValue() { return value; }

    public String m_94155_() { return getValue(); } // getValue

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void m_94153_(Predicate<String> filter) { setFilter(filter); } // setFilter

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
        }
    }

    public void m_94199_(int length) { setMaxLength(length); } // setMaxLength

    public void setBordered(boolean bordered) { this.bordered = bordered; }

    public void m_94182_(boolean bordered) { setBordered(bordered); } // setBordered

    public void setCanLoseFocus(boolean canLoseFocus) { this.canLoseFocus = canLoseFocus; }

    public void m_94190_(boolean canLoseFocus) { setCanLoseFocus(canLoseFocus); } // setCanLoseFocus

    public void setTextColor(int color) { textColor = color; }

    public void m_94202_(int color) { setTextColor(color); } // setTextColor

    public void moveCursorTo(int pos) {
        cursorPos = Math.max(0, Math.min(value.length(), pos));
        scrollTo(cursorPos);
    }

    public void moveCursor(int delta) { moveCursorTo(cursorPos + delta); }

    public void moveCursorToStart() { moveCursorTo(0); }

    public void moveCursorToEnd() { moveCursorTo(value.length()); }

    public void insertText(String text) {
        StringBuilder typed = new StringBuilder();
        for (char c : text.toCharArray()) if (allowed(c)) typed.append(c);
        int room = maxLength - value.length();
        String add = typed.length() > room ? typed.substring(0, Math.max(0, room)) : typed.toString();
        String next = new StringBuilder(value).insert(cursorPos, add).toString();
        if (!filter.test(next)) return;
        value = next;
        moveCursorTo(cursorPos + add.length());
    }

    public void deleteChars(int count) {
        if (value.isEmpty()) return;
        int other = Math.max(0, Math.min(value.length(), cursorPos + count));
        int start = Math.min(other, cursorPos), end = Math.max(other, cursorPos);
        if (start == end) return;
        String next = new StringBuilder(value).delete(start, end).toString();
        if (!filter.test(next)) return;
        value = next;
        moveCursorTo(start);
    }

    private static boolean allowed(char c) { return c != '\u00a7' && c >= ' ' && c != 127; }

    public boolean canConsumeInput() { return visible && isFocused(); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        // Only these six keys are handled, with no Shift selection and no Ctrl+A/C/V/X select-all
        // or clipboard shortcuts, unlike Minecraft's EditBox.
        switch (keyCode) {
            case 259 -> deleteChars(-1); // backspace
            case 261 -> deleteChars(1); // delete
            case 262 -> moveCursor(1); // right
            case 263 -> moveCursor(-1); // left
            case 268 -> moveCursorToStart(); // home
            case 269 -> moveCursorToEnd(); // end
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || !allowed(codePoint)) return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        int offset = (int) Math.floor(mouseX) - getX() - (bordered ? 4 : 0);
        String shown = font.plainSubstrByWidth(value.substring(displayPos), innerWidth());
        moveCursorTo(font.plainSubstrByWidth(shown, offset).length() + displayPos);
    }

    @Override
    public void setFocused(boolean focused) {
        if (canLoseFocus || focused) {
            super.setFocused(focused);
            if (focused) frame = 0;
        }
    }

    public int innerWidth() { return bordered ? width - 8 : width; }

    private void scrollTo(int pos) {
        if (displayPos > value.length()) displayPos = value.length();
        if (pos < displayPos) displayPos = pos;
        while (font.width(value.substring(displayPos, pos)) > innerWidth() && displayPos < pos) displayPos++;
    }

    /** Draws the border (when bordered), the visible text and, when focused, the cursor ("_" at the end, else a bar). */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        if (bordered) {
            graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? -1 : -6250336);
            graphics.fill(getX(), getY(), getX() + width, getY() + height, -16777216);
        }
        int x = bordered ? getX() + 4 : getX();
        int y = bordered ? getY() + (height - 8) / 2 : getY();
        String shown = font.plainSubstrByWidth(value.substring(displayPos), innerWidth());
        if (!shown.isEmpty()) graphics.drawString(font, shown, x, y, textColor);
        // The frame count from tick() is not used, so the cursor is drawn on every render while
        // the box is focused, whereas Minecraft blinks it every 6 ticks.
        if (isFocused()) {
            int cursorX = x + font.width(value.substring(displayPos, Math.max(displayPos, cursorPos)));
            // At the end of the text this stub always draws "_", whereas Minecraft draws the bar
            // instead once the value has reached maxLength.
            if (cursorPos >= value.length()) graphics.drawString(font, "_", cursorX, y, textColor);
            else graphics.fill(cursorX, y - 1, cursorX + 1, y + 1 + font.f_92714_, 0xFFD0D0D0);
        }
    }
}
