// Stand-in of JEI's Forge @Mod class: only what the mod and the host call.
// JEI starts when the client joins a world: it then runs the plugins (standin.mods.Jei.reload()).
package mezz.jei.forge;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import standin.mods.Jei;

@Mod("jei")
public class JustEnoughItems {
    public JustEnoughItems() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ClientPlayerNetworkEvent.LoggingIn.class, e -> Jei.reload());
    }
}
