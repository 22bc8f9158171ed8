// Stand-in of Brigadier RootCommandNode: only what the mod and the host call.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }
    @Override public Object parse(StringReader reader) { return null; }

    @Override
    public <C> CompletableFuture<Suggestions> listSuggestions(CommandContext<C> context, SuggestionsBuilder builder) {
        return Suggestions.empty();
    }
}
