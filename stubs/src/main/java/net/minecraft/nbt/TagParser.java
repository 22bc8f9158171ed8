// Stand-in of Minecraft 1.20.1 TagParser: only what the mod and the host call.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern DOUBLE_NS = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String s;
    private int pos;

    private TagParser(String s) { this.s = s; }

    /** SNBT as /give takes it. */
    public static CompoundTag parseTag(String snbt) throws CommandSyntaxException {
        TagParser p = new TagParser(snbt);
        try {
            CompoundTag tag = p.readStruct();
            p.skipWs();
            if (p.pos < p.s.length()) throw p.error("Unexpected trailing data");
            return tag;
        } catch (SyntaxError e) {
            throw new CommandSyntaxException(e.getMessage(), snbt, e.cursor);
        }
    }

    private static final class SyntaxError extends RuntimeException {
        final int cursor;
        SyntaxError(String message, int cursor) { super(message, null, false, false); this.cursor = cursor; }
    }

    private Tag readValue() {
        skipWs();
        if (pos >= s.length()) throw error("Expected value");
        char c = s.charAt(pos);
        if (c == '{') return readStruct();
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return StringTag.valueOf(readQuoted());
        String word = readUnquoted();
        if (word.isEmpty()) throw error("Expected value");
        return typed(word);
    }

    private Tag typed(String w) {
        try {
            if (FLOAT.matcher(w).matches()) return FloatTag.valueOf(Float.parseFloat(w.substring(0, w.length() - 1)));
            if (BYTE.matcher(w).matches()) return ByteTag.valueOf(Byte.parseByte(w.substring(0, w.length() - 1)));
            if (LONG.matcher(w).matches()) return LongTag.valueOf(Long.parseLong(w.substring(0, w.length() - 1)));
            if (SHORT.matcher(w).matches()) return ShortTag.valueOf(Short.parseShort(w.substring(0, w.length() - 1)));
            if (INT.matcher(w).matches()) return IntTag.valueOf(Integer.parseInt(w));
            if (DOUBLE.matcher(w).matches()) return DoubleTag.valueOf(Double.parseDouble(w.substring(0, w.length() - 1)));
            if (DOUBLE_NS.matcher(w).matches()) return DoubleTag.valueOf(Double.parseDouble(w));
        } catch (NumberFormatException ignored) {
            // out of range: the game keeps it as a string too
        }
        if (w.equalsIgnoreCase("true")) return ByteTag.ONE;
        if (w.equalsIgnoreCase("false")) return ByteTag.ZERO;
        return StringTag.valueOf(w);
    }

    private CompoundTag readStruct() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWs();
        while (peek() != '}') {
            skipWs();
            String key = peek() == '"' || peek() == '\'' ? readQuoted() : readUnquoted();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.put(key, readValue());
            if (!comma()) break;
        }
        expect('}');
        return tag;
    }

    private Tag readList() {
        expect('[');
        skipWs();
        if (pos + 1 < s.length() && s.charAt(pos + 1) == ';' && "BIL".indexOf(s.charAt(pos)) >= 0) return readArray(s.charAt(pos));
        ListTag list = new ListTag();
        while (peek() != ']') {
            Tag t = readValue();
            try { list.add(t); } catch (UnsupportedOperationException e) { throw error("Can't insert mixed types into a list"); }
            if (!comma()) break;
        }
        expect(']');
        return list;
    }

    private Tag readArray(char kind) {
        pos += 2;
        List<Long> vals = new ArrayList<>();
        while (peek() != ']') {
            Tag t = readValue();
            // This is looser than the game, which accepts only elements of the array's own type.
            // [L;1,2] and [I;1b] are arrays here but errors there, since 1 reads as an int and 1b
            // as a byte.
            boolean ok = kind == 'B' ? t instanceof ByteTag : kind == 'L' ? t instanceof LongTag || t instanceof IntTag || t instanceof ShortTag || t instanceof ByteTag
                    : t instanceof IntTag || t instanceof ShortTag || t instanceof ByteTag;
            if (!ok) throw error("Can't insert " + t + " into a " + kind + " array");
            vals.add(((NumericTag) t).getAsLong());
            if (!comma()) break;
        }
        expect(']');
        if (kind == 'B') { byte[] a = new byte[vals.size()]; for (int i = 0; i < a.length; i++) a[i] = vals.get(i).byteValue(); return new ByteArrayTag(a); }
        if (kind == 'L') return new LongArrayTag(vals);
        return new IntArrayTag(vals.stream().mapToInt(Long::intValue).toArray());
    }

    private String readQuoted() {
        char q = s.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < s.length()) {
            char c = s.charAt(pos++);
            if (c == '\\') {
                if (pos >= s.length()) break;
                char e = s.charAt(pos++);
                if (e != '\\' && e != q) throw error("Invalid escape \\" + e);
                b.append(e);
            } else if (c == q) return b.toString();
            else b.append(c);
        }
        throw error("Unclosed quoted string");
    }

    private String readUnquoted() {
        int start = pos;
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c == '-' || c == '.' || c == '+')) break;
            pos++;
        }
        return s.substring(start, pos);
    }

    private boolean comma() {
        skipWs();
        if (peek() == ',') { pos++; skipWs(); return true; }
        return false;
    }
    private char peek() { skipWs(); if (pos >= s.length()) throw error("Unexpected end"); return s.charAt(pos); }
    private void expect(char c) {
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }
    private void skipWs() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }
    private SyntaxError error(String msg) { return new SyntaxError(msg, pos); }
}
