// Stand-in of Brigadier CommandDispatcher: only what the mod and the host call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses and runs command lines over a tree of literal and argument nodes. A node whose requirement fails for the
 * source is invisible to it, so a command without permission reads as an unknown command, as in the game.
 */
public class CommandDispatcher<S> {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    public static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    public static final String EXPECTED_SEPARATOR = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return (LiteralCommandNode<S>) root.getChild(build.getName());
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getException() != null) throw parse.getException();
        List<CommandNode<S>> nodes = parse.getNodes();
        Command<S> command = nodes.get(nodes.size() - 1).getCommand();
        if (command == null) throw CommandSyntaxException.at(parse.getReader(), UNKNOWN_COMMAND);
        return command.run(new CommandContext<>(parse.getSource(), parse.getArguments()));
    }

    public ParseResults<S> parse(String command, S source) {
        List<CommandNode<S>> nodes = new ArrayList<>(List.of(root));
        Map<String, Object> args = new LinkedHashMap<>();
        StringReader reader = new StringReader(command);
        CommandSyntaxException error = parseNodes(root, reader, source, nodes, args);
        return new ParseResults<>(source, nodes, args, reader, error);
    }

    /** Depth first: a literal that matches the next word exactly wins over the arguments; otherwise each argument is tried in order. */
    private CommandSyntaxException parseNodes(CommandNode<S> node, StringReader reader, S source, List<CommandNode<S>> nodes,
                                              Map<String, Object> args) {
        if (!reader.canRead()) return null;
        int start = reader.getCursor();
        List<CommandNode<S>> candidates = new ArrayList<>();
        String word = reader.getRemaining().split(" ", -1)[0];
        CommandNode<S> literal = node.getChild(word);
        // A matching literal the source cannot use falls back to the arguments here; Brigadier
        // then tries no argument.
        if (literal instanceof LiteralCommandNode<S> && literal.canUse(source)) candidates.add(literal);
        else for (CommandNode<S> child : node.getChildren()) if (!(child instanceof LiteralCommandNode) && child.canUse(source)) candidates.add(child);

        CommandSyntaxException firstError = null;
        for (CommandNode<S> child : candidates) {
            reader.setCursor(start);
            int size = nodes.size();
            Map<String, Object> saved = new LinkedHashMap<>(args);
            CommandSyntaxException error;
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') throw CommandSyntaxException.at(reader, EXPECTED_SEPARATOR);
                if (!(child instanceof LiteralCommandNode)) args.put(child.getName(), value);
                nodes.add(child);
                if (reader.canRead()) reader.skip();
                error = parseNodes(child, reader, source, nodes, args);
            } catch (CommandSyntaxException e) {
                error = e;
            }
            if (error == null) return null;
            if (firstError == null) firstError = error;
            if (candidates.size() > 1) { // backtrack and try the next candidate
                while (nodes.size() > size) nodes.remove(nodes.size() - 1);
                args.clear();
                args.putAll(saved);
            }
        }
        if (firstError != null) {
            if (candidates.size() > 1) reader.setCursor(start);
            return firstError;
        }
        reader.setCursor(start);
        return CommandSyntaxException.at(reader, node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT);
    }
}
