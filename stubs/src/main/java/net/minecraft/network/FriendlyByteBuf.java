// Stand-in of Minecraft 1.20.1 FriendlyByteBuf: only what the mod and the host call.
// Wraps a netty ByteBuf (the game's class extends ByteBuf and delegates to it in the same way).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public interface Reader<T> extends Function<FriendlyByteBuf, T> {}
    public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {}

    // --- plain ByteBuf delegation
    public int readableBytes() { return source.readableBytes(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public byte readByte() { return source.readByte(); }
    public FriendlyByteBuf readBytes(byte[] dst) { source.readBytes(dst); return this; }

    // --- varints
    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & -128) != 0) { source.writeByte(v & 127 | 128); v >>>= 7; }
        source.writeByte(v);
        return this;
    }
    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    // --- strings, ids, arrays
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, MAX_STRING_LENGTH); }
    public FriendlyByteBuf writeUtf(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }
    public String readUtf() { return readUtf(MAX_STRING_LENGTH); }
    public String readUtf(int maxLength) {
        int n = readVarInt();
        // The game throws netty's DecoderException for this check, the one below and the size
        // check in readByteArray. This stub throws IllegalArgumentException, so handlers written
        // for one won't catch the other.
        if (n > maxLength * 3) throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + maxLength * 3 + ")");
        if (n < 0) throw new IllegalArgumentException("The received encoded string buffer length is less than zero! Weird string!");
        byte[] bytes = new byte[n];
        source.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation rl) { return writeUtf(rl.toString()); }
    public ResourceLocation readResourceLocation() { return new ResourceLocation(readUtf(MAX_STRING_LENGTH)); }
    public FriendlyByteBuf writeUUID(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); return this; }
    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { source.writeLong(pos.asLong()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(source.readLong()); }
    public FriendlyByteBuf writeEnum(Enum<?> e) { return writeVarInt(e.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeByteArray(byte[] a) { writeVarInt(a.length); source.writeBytes(a); return this; }
    public byte[] readByteArray() { return readByteArray(readableBytes()); }
    public byte[] readByteArray(int maxLength) {
        int n = readVarInt();
        if (n > maxLength) throw new IllegalArgumentException("ByteArray with size " + n + " is bigger than allowed " + maxLength);
        byte[] a = new byte[n];
        source.readBytes(a);
        return a;
    }

    // --- collections
    public <T> void writeCollection(Collection<T> c, Writer<T> writer) {
        writeVarInt(c.size());
        for (T t : c) writer.accept(this, t);
    }
    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, Reader<T> reader) {
        int n = readVarInt();
        C c = factory.apply(n);
        for (int i = 0; i < n; i++) c.add(reader.apply(this));
        return c;
    }
    public <T> List<T> readList(Reader<T> reader) { return readCollection(ArrayList::new, reader); }

    // --- NBT and items
    /** A named root compound as NbtIo writes it, or a single 0 byte for null. */
    public FriendlyByteBuf writeNbt(@Nullable CompoundTag tag) {
        if (tag == null) { source.writeByte(0); return this; }
        try { NbtIo.write(tag, new ByteBufOutputStream(source)); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }
    /**
     * There is no size limit here. The game's readNbt caps a tag at 2097152 bytes through an NBT
     * size accounter and throws once a payload goes past it.
     */
    @Nullable public CompoundTag readNbt() {
        int start = source.readerIndex();
        if (source.readByte() == 0) return null;
        source.readerIndex(start);
        // A read failure surfaces as UncheckedIOException, where the game raises netty's
        // EncoderException, as it also does for a failure in writeNbt.
        try { return NbtIo.read(new ByteBufInputStream(source)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** present flag, item registry name, count byte, tag (the game writes the numeric item id instead of the name). */
    public FriendlyByteBuf writeItem(ItemStack stack) {
        if (stack.isEmpty()) return writeBoolean(false);
        writeBoolean(true);
        writeResourceLocation(ForgeRegistries.ITEMS.getKey(stack.getItem()));
        writeByte(stack.getCount());
        return writeNbt(stack.getTag());
    }
    public ItemStack readItem() {
        if (!readBoolean()) return ItemStack.EMPTY;
        Item item = ForgeRegistries.ITEMS.getValue(readResourceLocation());
        int count = readByte();
        CompoundTag tag = readNbt();
        if (item == null) return ItemStack.EMPTY;
        ItemStack stack = new ItemStack(item, count);
        stack.setTag(tag);
        return stack;
    }

    // SRG names the mod calls
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return readEnum(type); } // readEnum
    public <T> void m_236828_(Collection<T> c, Writer<T> w) { writeCollection(c, w); } // writeCollection
    public <T> List<T> m_236845_(Reader<T> r) { return readList(r); } // readList
    public byte[] m_130052_() { return readByteArray(); } // readByteArray
    public FriendlyByteBuf m_130055_(ItemStack s) { return writeItem(s); } // writeItem
    public FriendlyByteBuf m_130064_(BlockPos p) { return writeBlockPos(p); } // writeBlockPos
    public FriendlyByteBuf m_130068_(Enum<?> e) { return writeEnum(e); } // writeEnum
    public FriendlyByteBuf m_130070_(String s) { return writeUtf(s); } // writeUtf
    public FriendlyByteBuf m_130077_(UUID id) { return writeUUID(id); } // writeUUID
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag t) { return writeNbt(t); } // writeNbt
    public FriendlyByteBuf m_130087_(byte[] a) { return writeByteArray(a); } // writeByteArray
    public FriendlyByteBuf m_130130_(int v) { return writeVarInt(v); } // writeVarInt
    public BlockPos m_130135_() { return readBlockPos(); } // readBlockPos
    public int m_130242_() { return readVarInt(); } // readVarInt
    public UUID m_130259_() { return readUUID(); } // readUUID
    @Nullable public CompoundTag m_130260_() { return readNbt(); } // readNbt
    public ItemStack m_130267_() { return readItem(); } // readItem
    public String m_130277_() { return readUtf(); } // readUtf
}
