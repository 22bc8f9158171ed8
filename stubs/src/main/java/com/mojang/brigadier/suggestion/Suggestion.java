// Stand-in of Brigadier Suggestion: only what the mod and the host call.
package com.mojang.brigadier.suggestion;

/** One completion: the text that replaces the input from {@code start} on. */
public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    @Override
    public String toString() { return text; }
}
