// Stand-in of Touhou Little Maid TouhouLittleMaid (the @Mod class): only what the mod and the host call.
// Registers the maid entity type; at common setup finds the @LittleMaidExtension classes and runs the task and
// bauble registrations (TaskManager.init, BaubleManager.init), as the real mod does.
package com.github.tartaricacid.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleManager;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import standin.mods.ModScan;

import java.util.ArrayList;
import java.util.List;

@Mod(TouhouLittleMaid.MOD_ID)
public final class TouhouLittleMaid {
    public static final String MOD_ID = "touhou_little_maid";
    public static final List<ILittleMaid> EXTENSIONS = new ArrayList<>();
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    public static final RegistryObject<EntityType<EntityMaid>> MAID = ENTITY_TYPES.register("maid", () -> EntityMaid.TYPE);

    public TouhouLittleMaid() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITY_TYPES.register(bus);
        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::onCommonSetup);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            EXTENSIONS.clear();
            for (Class<?> c : ModScan.annotated(LittleMaidExtension.class)) EXTENSIONS.add(ModScan.instantiate(c, ILittleMaid.class));
            TaskManager.init();
            BaubleManager.init();
        });
    }
}
