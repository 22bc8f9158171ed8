// Stand-in of Minecraft 1.20.1 Advancement: only what the host calls (id, title, criteria, rewards; all criteria required).
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Advancement {
    private final ResourceLocation id;
    @Nullable private final Component title;
    private final boolean announceChat;
    private final Map<String, CriterionTriggerInstance> criteria;
    private final AdvancementRewards rewards;

    public Advancement(ResourceLocation id, @Nullable Component title, boolean announceChat, Map<String, CriterionTriggerInstance> criteria, AdvancementRewards rewards) {
        this.id = id; this.title = title; this.announceChat = announceChat; this.criteria = criteria; this.rewards = rewards;
    }

    public ResourceLocation getId() { return id; }
    @Nullable public Component getTitle() { return title; }
    public boolean announceChat() { return announceChat; }
    public Map<String, CriterionTriggerInstance> getCriteria() { return criteria; }
    public AdvancementRewards getRewards() { return rewards; }

    /** Reads display.title/announce_to_chat, rewards and criteria (each trigger's createInstance); an unknown trigger is an error. */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        DeserializationContext ctx = new DeserializationContext(id);
        Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();
        // An empty criteria object is accepted here and gives an advancement with no criteria,
        // which isDone in AdvancementList counts as done at once; the game rejects it with
        // "Advancement criteria cannot be empty".
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            ResourceLocation triggerId = new ResourceLocation(c.get("trigger").getAsString());
            CriterionTrigger<?> trigger = CriteriaTriggers.getCriterion(triggerId);
            if (trigger == null) throw new JsonSyntaxException("Invalid criterion trigger: " + triggerId);
            JsonObject conditions = c.has("conditions") ? c.getAsJsonObject("conditions") : new JsonObject();
            criteria.put(e.getKey(), trigger.createInstance(conditions, ctx));
        }
        Component title = null;
        boolean announce = false;
        if (json.has("display")) {
            JsonObject d = json.getAsJsonObject("display");
            JsonElement t = d.get("title");
            // Only a plain string, a translate key or a text key is read for the title; the game
            // parses the full text component, including translate arguments, styling and extra
            // parts.
            if (t != null) title = t.isJsonPrimitive() ? Component.literal(t.getAsString())
                    : t.getAsJsonObject().has("translate") ? Component.translatable(t.getAsJsonObject().get("translate").getAsString())
                    : Component.literal(t.getAsJsonObject().get("text").getAsString());
            announce = !d.has("announce_to_chat") || d.get("announce_to_chat").getAsBoolean();
        }
        AdvancementRewards rewards = json.has("rewards") ? AdvancementRewards.deserialize(json.getAsJsonObject("rewards")) : AdvancementRewards.EMPTY;
        return new Advancement(id, title, announce, criteria, rewards);
    }

    @Override public String toString() { return "Advancement{" + id + "}"; }
}
