// Stand-in of Minecraft 1.20.1 AdvancementRewards: only the loot reward (experience, recipes and functions are not read).
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class AdvancementRewards {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(List.of());
    private final List<ResourceLocation> loot;

    public AdvancementRewards(List<ResourceLocation> loot) { this.loot = loot; }

    /** Gives the player the items of each loot table; what does not fit is dropped (as the game). */
    public void grant(ServerPlayer player) {
        for (ResourceLocation id : loot)
            for (ItemStack stack : player.getServer().getLootData().getLootTable(id).getRandomItems())
                if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    public static AdvancementRewards deserialize(JsonObject json) {
        List<ResourceLocation> loot = new ArrayList<>();
        if (json.has("loot")) for (JsonElement e : json.getAsJsonArray("loot")) loot.add(new ResourceLocation(e.getAsString()));
        return new AdvancementRewards(loot);
    }
}
