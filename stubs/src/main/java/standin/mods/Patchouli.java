// Stand-in of the Patchouli mod, no real library: it registers only the guide book, patchouli:guide_book, as a plain
// item that keeps its data (the "patchouli:book" tag names the book it opens); there is no book screen.
package standin.mods;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("patchouli")
public class Patchouli {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "patchouli");
    public static final RegistryObject<Item> GUIDE_BOOK = ITEMS.register("guide_book", () -> new Item(new Item.Properties().stacksTo(1)));

    public Patchouli() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
