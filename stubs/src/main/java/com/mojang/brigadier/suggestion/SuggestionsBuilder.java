// Stand-in of Brigadier SuggestionsBuilder: only what the mod calls. The host offers no command completion, so it
// never asks a suggestion provider for one; the mod's provider only compiles against this.
package com.mojang.brigadier.suggestion;

import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    public SuggestionsBuilder suggest(String text) { return this; }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions()); }
}
