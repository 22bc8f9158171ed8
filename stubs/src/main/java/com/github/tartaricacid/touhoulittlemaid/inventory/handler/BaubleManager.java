// Stand-in of Touhou Little Maid BaubleManager: only what the mod and the host call.
package com.github.tartaricacid.touhoulittlemaid.inventory.handler;

import com.github.tartaricacid.touhoulittlemaid.TouhouLittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import javax.annotation.Nullable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Which item is which bauble: filled by the extensions' bindMaidBauble at common setup (init()). */
public final class BaubleManager {
    private static Map<Item, IMaidBauble> BAUBLES = Map.of();

    private final Map<Item, IMaidBauble> baubles = new HashMap<>();

    private BaubleManager() {}

    public static void init() {
        BaubleManager manager = new BaubleManager();
        for (ILittleMaid extension : TouhouLittleMaid.EXTENSIONS) extension.bindMaidBauble(manager);
        BAUBLES = Collections.unmodifiableMap(manager.baubles);
    }

    public void bind(Item item, IMaidBauble bauble) { baubles.put(item, bauble); }

    public void bind(RegistryObject<Item> item, IMaidBauble bauble) { bind(item.get(), bauble); }

    @Nullable
    public static IMaidBauble getBauble(ItemStack stack) { return stack.isEmpty() ? null : BAUBLES.get(stack.getItem()); }
}
