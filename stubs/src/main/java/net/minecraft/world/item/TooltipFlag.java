// Stand-in of Minecraft 1.20.1 TooltipFlag: only what the mod and the host call.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag.Default NORMAL = new Default(false, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {}
}
