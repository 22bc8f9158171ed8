// Stand-in of Forge 1.20.1 ForgeCapabilities: only what the mod and the host call.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>(IItemHandler.class.getName());
}
