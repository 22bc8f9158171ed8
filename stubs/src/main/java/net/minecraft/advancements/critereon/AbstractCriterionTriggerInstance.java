// Stand-in of Minecraft 1.20.1 AbstractCriterionTriggerInstance: only what the mod and the host call.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's class, there is no serializeToJson, so instances cannot be written back to
 * JSON.
 */
public abstract class AbstractCriterionTriggerInstance implements CriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion; this.player = player;
    }

    @Override public ResourceLocation getCriterion() { return criterion; }

    protected ContextAwarePredicate getPlayerPredicate() { return player; }

    @Override public String toString() { return "AbstractCriterionInstance{criterion=" + criterion + "}"; }
}
