// Stand-in of Brigadier StringArgumentType: only what the mod and the host call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public enum StringType { SINGLE_WORD, QUOTABLE_PHRASE, GREEDY_PHRASE }

    private final StringType type;

    private StringArgumentType(StringType type) { this.type = type; }

    /** A single word, or a phrase in double or single quotes. */
    public static StringArgumentType string() { return new StringArgumentType(StringType.QUOTABLE_PHRASE); }

    /** The text as it must be typed for string() to read it back: quoted, with quotes and backslashes escaped, unless every character may stand unquoted. */
    public static String escapeIfRequired(String input) {
        if (!input.isEmpty() && input.chars().allMatch(c -> StringReader.isAllowedInUnquotedString((char) c))) return input;
        return '"' + input.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return switch (type) {
            case GREEDY_PHRASE -> { String rest = reader.getRemaining(); reader.setCursor(reader.getString().length()); yield rest; }
            case SINGLE_WORD -> reader.readUnquotedString();
            case QUOTABLE_PHRASE -> reader.readString();
        };
    }
}
