// Stand-in of Minecraft 1.20.1 AdvancementList: the loaded advancements, plus (in place of the server's
// PlayerAdvancements) which criteria each player has, kept in <world>/advancements/<uuid>.json as the game does.
// The server calls loadFromClasspath(ClassLoader).
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class AdvancementList {
    private static final Logger LOGGER = LoggerFactory.getLogger("AdvancementList");
    private static final Map<ResourceLocation, Advancement> ADVANCEMENTS = new LinkedHashMap<>();
    private static final Map<UUID, Map<ResourceLocation, Set<String>>> PROGRESS = new HashMap<>();

    static { standin.host.HostHooks.onReset(() -> { ADVANCEMENTS.clear(); PROGRESS.clear(); }); }

    /** Loads data/<ns>/advancements/**.json and listens on their triggers; returns the count loaded. */
    public static int loadFromClasspath(ClassLoader loader) {
        for (CriterionTrigger<?> t : CriteriaTriggers.all()) t.removeListeners();
        ADVANCEMENTS.clear();
        for (Map.Entry<ResourceLocation, JsonElement> e : RecipeManager.scanJson(loader, "advancements").entrySet()) {
            try {
                add(Advancement.fromJson(e.getKey(), e.getValue().getAsJsonObject()));
            } catch (RuntimeException ex) {
                LOGGER.error("Parsing error loading advancement {}: {}", e.getKey(), ex.getMessage());
            }
        }
        return ADVANCEMENTS.size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void add(Advancement adv) {
        ADVANCEMENTS.put(adv.getId(), adv);
        adv.getCriteria().forEach((name, inst) -> {
            CriterionTrigger trigger = CriteriaTriggers.getCriterion(inst.getCriterion());
            if (trigger != null) trigger.addListener(new CriterionTrigger.Listener(inst, adv, name));
        });
    }

    public static boolean isDone(UUID player, Advancement adv) {
        return PROGRESS.getOrDefault(player, Map.of()).getOrDefault(adv.getId(), Set.of()).containsAll(adv.getCriteria().keySet());
    }

    /** Grants one criterion once; when the advancement becomes done its rewards are given and it is announced in the player's chat. */
    public static boolean award(ServerPlayer player, Advancement adv, String criterion) {
        Path file = player.getServer().getWorldFolder().resolve("advancements").resolve(player.getUUID() + ".json");
        Map<ResourceLocation, Set<String>> progress = PROGRESS.computeIfAbsent(player.getUUID(), k -> read(file));
        if (isDone(player.getUUID(), adv)) return false;
        if (!progress.computeIfAbsent(adv.getId(), k -> new HashSet<>()).add(criterion)) return false;
        JsonObject json = new JsonObject();
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date());
        // Each stored criterion is rewritten with the time of this save, and no done flag or
        // DataVersion is written; the game keeps each criterion's own obtained date.
        progress.forEach((id, done) -> {
            JsonObject entry = new JsonObject(), criteria = new JsonObject();
            done.forEach(c -> criteria.addProperty(c, now));
            entry.add("criteria", criteria);
            json.add(id.toString(), entry);
        });
        DataProvider.saveStable(CachedOutput.NO_CACHE, json, file);
        if (!isDone(player.getUUID(), adv)) return true;
        adv.getRewards().grant(player);
        // The game sends a translated message to every player, and only when the
        // announceAdvancements game rule is on; here a literal English line goes to this player
        // alone.
        if (adv.announceChat() && adv.getTitle() != null)
            player.displayClientMessage(Component.literal(player.getGameProfile().getName() + " has made the advancement [")
                    .append(adv.getTitle()).append("]"), false);
        return true;
    }

    private static Map<ResourceLocation, Set<String>> read(Path file) {
        Map<ResourceLocation, Set<String>> progress = new HashMap<>();
        // Only IOException is caught, so malformed JSON throws out of award; the game logs a parse
        // error instead.
        try {
            if (Files.exists(file)) JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e -> {
                Set<String> done = progress.computeIfAbsent(new ResourceLocation(e.getKey()), k -> new HashSet<>());
                done.addAll(e.getValue().getAsJsonObject().getAsJsonObject("criteria").keySet());
            });
        } catch (IOException e) {
            LOGGER.error("Could not read {}: {}", file, e.toString());
        }
        return progress;
    }
}
