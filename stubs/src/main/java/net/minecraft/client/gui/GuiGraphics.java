// Stand-in of Minecraft 1.20.1 GuiGraphics: only what the mod and the host call. Draws no pixels: it RECORDS every
// draw call (text, fills, items, blits, tooltips, scissor) with positions after the pose matrix, for the console.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import org.joml.Vector4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    public enum Kind { TEXT, FILL, ITEM, BLIT, TOOLTIP, SCISSOR, SCISSOR_OFF }

    /**
     * One recorded draw. x,y: top left (TOOLTIP: the mouse); w,h: size (TEXT: the text's width x 9); color: ARGB;
     * text: TEXT's string; lines: TOOLTIP's lines; item: ITEM's stack (a copy); texture: BLIT's texture (u,v in uv);
     * clip: the scissor rectangle {x1,y1,x2,y2} active when drawn, or null.
     */
    public record Draw(Kind kind, int x, int y, int w, int h, int color, @Nullable String text, List<String> lines,
                       @Nullable ItemStack item, @Nullable ResourceLocation texture, int[] uv, @Nullable int[] clip) {
        /** TEXT: the part of the text inside the scissor rectangle (6 px per char), "" when outside it. */
        public String visibleText() {
            if (text == null || clip == null) return text;
            if (y + 9 <= clip[1] || y >= clip[3]) return "";
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                int cx = x + i * Font.CHAR_WIDTH;
                if (cx >= clip[0] && cx + Font.CHAR_WIDTH <= clip[2]) b.append(text.charAt(i));
            }
            return b.toString();
        }

        @Override
        public String toString() {
            String at = x + "," + y;
            return switch (kind) {
                case TEXT -> "text " + at + " #" + hex(color) + " \"" + text + "\""
                        + (clip != null && !visibleText().equals(text) ? " (visible: \"" + visibleText() + "\")" : "");
                case FILL -> "fill " + at + " " + w + "x" + h + " #" + hex(color);
                case ITEM -> "item " + at + " " + ForgeRegistries.ITEMS.getKey(item.m_41720_()) + " x" + item.m_41613_()
                        + " \"" + item.m_41786_().getString() + "\"";
                case BLIT -> "blit " + at + " " + w + "x" + h + " " + texture + " uv " + uv[0] + "," + uv[1];
                case TOOLTIP -> "tooltip " + at + " " + lines;
                case SCISSOR -> "scissor " + at + " " + w + "x" + h;
                case SCISSOR_OFF -> "scissor off";
            };
        }

        private static String hex(int color) { return String.format("%08X", color); }
    }

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<Draw> draws = new ArrayList<>();
    private final Deque<int[]> scissor = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Host: everything drawn so far, in order. */
    public List<Draw> draws() { return List.copyOf(draws); }

    public PoseStack pose() { return pose; }

    public PoseStack m_280168_() { return pose(); } // pose

    private int[] at(int x, int y) {
        Vector4f v = pose.last().pose().transform(new Vector4f(x, y, 0, 1));
        return new int[]{Math.round(v.x()), Math.round(v.y())};
    }

    private void record(Kind kind, int x, int y, int w, int h, int color, String text, List<String> lines, ItemStack item,
                        ResourceLocation texture, int[] uv) {
        int[] p = at(x, y);
        draws.add(new Draw(kind, p[0], p[1], w, h, color, text, lines, item, texture, uv, scissor.peekLast()));
    }

    /**
     * The shadow flag only adds 1 to the returned x and is not recorded, whereas Minecraft also
     * draws a darker copy of the text offset by one pixel.
     */
    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        record(Kind.TEXT, x, y, font.width(text), font.f_92714_, argb, text, List.of(), null, null, null);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean shadow) { return drawString(font, text, x, y, color, shadow); } // drawString

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text, x, y, color, shadow); } // drawString

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text, x, y, color); } // drawCenteredString

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2)), b = at(Math.max(x1, x2), Math.max(y1, y2));
        draws.add(new Draw(Kind.FILL, a[0], a[1], b[0] - a[0], b[1] - a[1], color, null, List.of(), null, null, null, scissor.peekLast()));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fill(x1, y1, x2, y2, color); } // fill

    /**
     * texWidth and texHeight are ignored and u,v are recorded as whole numbers, whereas Minecraft
     * uses the texture size to turn u,v into texture coordinates.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        record(Kind.BLIT, x, y, width, height, -1, null, List.of(), null, texture, new int[]{(int) u, (int) v});
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) { // blit
        blit(texture, x, y, u, v, width, height, texWidth, texHeight);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record(Kind.ITEM, x, y, 16, 16, -1, null, List.of(), stack.m_41777_(), null, null);
    }

    public void m_280480_(ItemStack stack, int x, int y) { renderItem(stack, x, y); } // renderItem

    /**
     * The font is ignored here and only the line strings are kept, whereas Minecraft measures the
     * lines with the font to size and place the tooltip box.
     */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        List<String> text = lines.stream().map(Component::getString).toList();
        record(Kind.TOOLTIP, mouseX, mouseY, 0, 0, -1, null, text, null, null, null);
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) { renderComponentTooltip(font, lines, mouseX, mouseY); } // renderComponentTooltip

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) { renderComponentTooltip(font, List.of(text), mouseX, mouseY); }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) { renderTooltip(font, text, mouseX, mouseY); } // renderTooltip

    /** An item's tooltip: its hover name and the lines its appendHoverText adds. */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        // The flag is always TooltipFlag.NORMAL here, whereas Minecraft passes ADVANCED when
        // advanced item tooltips are turned on in the options.
        renderComponentTooltip(font, stack.getTooltipLines(minecraft.f_91074_, TooltipFlag.NORMAL), mouseX, mouseY);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] rect = {x1, y1, x2, y2};
        int[] outer = scissor.peekLast();
        if (outer != null) rect = new int[]{Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        scissor.addLast(rect);
        draws.add(new Draw(Kind.SCISSOR, rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1], 0, null, List.of(), null, null, null, outer));
    }

    public void m_280588_(int x1, int y1, int x2, int y2) { enableScissor(x1, y1, x2, y2); } // enableScissor

    public void disableScissor() {
        if (scissor.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissor.removeLast();
        draws.add(new Draw(Kind.SCISSOR_OFF, 0, 0, 0, 0, 0, null, List.of(), null, null, null, scissor.peekLast()));
    }

    public void m_280618_() { disableScissor(); } // disableScissor
}
