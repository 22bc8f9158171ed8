// Stand-in of Minecraft 1.20.1 MutableComponent: only what the mod and the host call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(ComponentContents contents) { this.contents = contents; }

    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }

    MutableComponent copyFrom(Component other) {
        siblings.addAll(other.getSiblings());
        style = other.getStyle();
        return this;
    }

    @Override public ComponentContents getContents() { return contents; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public Style getStyle() { return style; }

    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent withStyle(ChatFormatting f) { style = style.applyFormat(f); return this; }
    public MutableComponent withStyle(ChatFormatting... fs) { for (ChatFormatting f : fs) withStyle(f); return this; }
    public MutableComponent m_130940_(ChatFormatting f) { return withStyle(f); } // withStyle

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.contents.equals(contents) && m.style.equals(style) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return (contents.hashCode() * 31 + style.hashCode()) * 31 + siblings.hashCode(); }
    /**
     * Gives the plain text, unlike Minecraft, which shows the contents' toString followed by any
     * style and siblings.
     */
    @Override public String toString() { return getString(); }
}
