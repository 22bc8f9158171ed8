// Stand-in of Minecraft 1.20.1 EndTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();
    private EndTag() {}
    @Override public byte getId() { return TAG_END; }
    @Override public EndTag copy() { return this; }
    @Override public void write(DataOutput out) {}
    @Override public String toString() { return "END"; }
}
