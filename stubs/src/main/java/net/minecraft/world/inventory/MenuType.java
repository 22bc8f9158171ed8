// Stand-in of Minecraft 1.20.1 MenuType (with Forge's IForgeMenuType): only what the mod and the host call.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

import javax.annotation.Nullable;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    public T create(int id, Inventory inventory) { return constructor.create(id, inventory); }

    /** Forge: the client builds its menu from the extra data the server wrote (NetworkHooks.openScreen). */
    @SuppressWarnings("unchecked")
    public T create(int id, Inventory inventory, @Nullable FriendlyByteBuf extraData) {
        if ((Object) constructor instanceof IContainerFactory<?> factory) return (T) factory.create(id, inventory, extraData);
        return create(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
