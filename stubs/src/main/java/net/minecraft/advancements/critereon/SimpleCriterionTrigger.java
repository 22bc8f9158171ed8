// Stand-in of Minecraft 1.20.1 SimpleCriterionTrigger: only what the mod and the host call.
// trigger(player, test) grants, once per player, each listening criterion whose instance passes the test.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    private final List<Listener<T>> listeners = new ArrayList<>();

    /** Subclasses give their id by this name or by m_7295_. */
    @Override public ResourceLocation getId() { throw new IllegalStateException(getClass().getName() + " gives no criterion id"); }

    @Override public void addListener(Listener<T> listener) { listeners.add(listener); }

    @Override public void removeListeners() { listeners.clear(); }

    protected T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context) { return createInstance(json, player, context); } // createInstance
    protected T createInstance(JsonObject json, ContextAwarePredicate player, DeserializationContext context) {
        throw new IllegalStateException(getClass().getName() + " reads no criterion instances");
    }

    @Override public final T createInstance(JsonObject json, DeserializationContext context) {
        return m_7214_(json, ContextAwarePredicate.fromJson("player", json, context), context);
    }

    /**
     * Here listeners are shared by all players and the player predicate always passes; the game
     * keeps listeners per player's advancement progress and tests the predicate against a loot
     * context.
     */
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        for (Listener<T> l : new ArrayList<>(listeners))
            if (l.trigger().getPlayerPredicate().matches(player) && test.test(l.trigger()))
                AdvancementList.award(player, l.advancement(), l.criterion());
    }
    protected void m_66234_(ServerPlayer player, Predicate<T> test) { trigger(player, test); } // trigger
}
