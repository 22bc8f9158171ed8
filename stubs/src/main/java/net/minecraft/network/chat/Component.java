// Stand-in of Minecraft 1.20.1 Component: only what the mod and the host call.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    Style getStyle();
    ComponentContents getContents();
    List<Component> getSiblings();

    /** Contents, then each sibling, translations resolved through Language. */
    @Override default String getString() {
        StringBuilder b = new StringBuilder(getContents().resolveText());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }

    default MutableComponent copy() { return MutableComponent.create(getContents()).copyFrom(this); }
    default MutableComponent m_6881_() { return copy(); } // copy

    static MutableComponent literal(String text) { return MutableComponent.create(new LiteralContents(text)); }
    static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, null, new Object[0])); }
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, null, args)); }
    static MutableComponent empty() { return MutableComponent.create(ComponentContents.EMPTY); }

    static MutableComponent m_237113_(String text) { return literal(text); } // literal
    static MutableComponent m_237115_(String key) { return translatable(key); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return translatable(key, args); } // translatable
    static MutableComponent m_237119_() { return empty(); } // empty
}
