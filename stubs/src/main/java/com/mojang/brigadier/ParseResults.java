// Stand-in of Brigadier ParseResults: only what the mod and the host call.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

/** What parsing a command line reached: the matched nodes, the argument values, and the first error. */
public class ParseResults<S> {
    private final S source;
    private final List<CommandNode<S>> nodes;
    private final Map<String, Object> arguments;
    private final StringReader reader;
    private final CommandSyntaxException exception;

    ParseResults(S source, List<CommandNode<S>> nodes, Map<String, Object> arguments, StringReader reader, CommandSyntaxException exception) {
        this.source = source;
        this.nodes = nodes;
        this.arguments = arguments;
        this.reader = reader;
        this.exception = exception;
    }

    public S getSource() { return source; }
    /** The matched nodes, root first. */
    public List<CommandNode<S>> getNodes() { return nodes; }
    Map<String, Object> getArguments() { return arguments; }
    public StringReader getReader() { return reader; }
    /** The error that stopped parsing before the end of the input, or null. */
    public CommandSyntaxException getException() { return exception; }
}
