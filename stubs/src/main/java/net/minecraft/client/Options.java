// Stand-in of Minecraft 1.20.1 Options: only what the mod and the host call (the default key bindings used).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory"); // keyInventory (GLFW E)
}
