// Stand-in of Minecraft 1.20.1 InteractionHand: only what the mod and the host call.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
