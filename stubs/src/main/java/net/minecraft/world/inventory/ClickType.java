// Stand-in of Minecraft 1.20.1 ClickType: only what the mod and the host call.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
