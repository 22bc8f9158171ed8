/*
 * An advancement criterion trigger with id maid_restaurant:give_patchouli_book_config whose JSON
 * carries only the player predicate. Calling trigger for a player completes every listening
 * instance only while the GIVE_PATCHOULI_BOOK common config value is true, so an advancement can
 * be gated on that setting.
 */
package com.dorvavik.maid_restaurant.advancements.rewards;

import com.google.gson.JsonObject;
import com.dorvavik.maid_restaurant.config.CommonConfig;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class GivePatchouliBookConfigTrigger extends SimpleCriterionTrigger<GivePatchouliBookConfigTrigger.Instance> {

    public static final ResourceLocation ID = new ResourceLocation("maid_restaurant", "give_patchouli_book_config");

    @Override
    protected GivePatchouliBookConfigTrigger.Instance m_7214_(
        JsonObject json, ContextAwarePredicate entityPredicate, DeserializationContext conditionsParser) {
        // Any JSON fields besides the player predicate are ignored.
        return new GivePatchouliBookConfigTrigger.Instance(entityPredicate);
    }

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    public void trigger(ServerPlayer serverPlayer) {
            // The test ignores the instance and reads the config at call time, so changing the
            // setting takes effect on the next trigger.
            super.m_66234_(serverPlayer, (instance) -> {
                return CommonConfig.GIVE_PATCHOULI_BOOK.get();
            });
        }

    public static class Instance extends AbstractCriterionTriggerInstance {
        
        public Instance(ContextAwarePredicate player) {
            super(GivePatchouliBookConfigTrigger.ID, player);
        }
    }
}
