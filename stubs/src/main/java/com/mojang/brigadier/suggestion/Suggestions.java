// Stand-in of Brigadier Suggestions: only what the mod and the host call.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) { this.suggestions = List.copyOf(suggestions); }

    public List<Suggestion> getList() { return suggestions; }
    public boolean isEmpty() { return suggestions.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    /** Joins several results, dropping duplicate texts, sorted case-insensitively as Brigadier does. */
    public static Suggestions merge(String command, List<Suggestions> input) {
        Map<String, Suggestion> texts = new LinkedHashMap<>();
        for (Suggestions s : input) for (Suggestion one : s.getList()) texts.putIfAbsent(one.getText(), one);
        List<Suggestion> sorted = new ArrayList<>(texts.values());
        sorted.sort(Comparator.comparing(one -> one.getText().toLowerCase()));
        return new Suggestions(sorted);
    }
}
