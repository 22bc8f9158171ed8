// Stand-in of Brigadier Suggestions: only what the mod and the host call.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) { this.suggestions = List.copyOf(suggestions); }
}
