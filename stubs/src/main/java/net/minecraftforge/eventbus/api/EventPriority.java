// Stand-in of Forge 1.20.1 EventPriority: only what the mod and the host call.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
