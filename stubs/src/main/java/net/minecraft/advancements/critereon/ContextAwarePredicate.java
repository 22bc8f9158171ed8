// Stand-in of Minecraft 1.20.1 ContextAwarePredicate: only what the mod and the host call.
// Only the empty (ANY) player predicate exists here: an advancement's "player" conditions are not evaluated.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.server.level.ServerPlayer;

public class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();

    ContextAwarePredicate() {}

    public boolean matches(ServerPlayer player) { return true; }

    public static ContextAwarePredicate fromJson(String key, JsonObject json, DeserializationContext context) { return ANY; }
}
