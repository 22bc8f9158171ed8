/*
 * Registers the restaurant command tree when commands are registered. list shows the caller's
 * restaurants. cooking_request send queues a cooking request for a named restaurant, built from
 * the recipe tree on the held cooking guide. cooking_request clear empties that restaurant's
 * queue. Every executor first needs a player source and otherwise reports player_only. All of them
 * resolve restaurants through RestaurantRegistry by the player's UUID, and name suggestions use
 * the same per-player list. Only send can create a restaurant, through findOrCreate; clear only
 * looks one up.
 */
package com.dorvavik.maid_restaurant.init.registry;

import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /restaurant list} / {@code /restaurant cooking_request send <name> [count]}。
 */
@Mod.EventBusSubscriber(modid = "maid_restaurant", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommandRegistry {

    /**
     * 酒馆名补全 —— 建议当前玩家名下的酒馆名。
     */
    private static final SuggestionProvider<CommandSourceStack> RESTAURANT_NAMES = (context, builder) -> {
        // A source without a player gets no suggestions; only restaurants owned by the calling
        // player's UUID are offered.
        Player player = context.getSource().m_230896_();
        if (player != null) {
            for (RestaurantRegistry.Entry entry : RestaurantRegistry.get(context.getSource().m_81377_()).list(player.m_20148_())) {
                // escapeIfRequired quotes names that contain spaces or special characters, so a
                // suggested name parses back as a single string argument.
                builder.suggest(StringArgumentType.escapeIfRequired(entry.name()));
            }
        }
        // The builder is finished even when there is no player, which yields an empty suggestion
        // list instead of an error.
        return builder.buildFuture();
    };

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The permission check on level 2 sits on the root node, so every sub-command below
        // inherits it.
        dispatcher.register(Commands.m_82127_("restaurant")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("list")
                        .executes(context -> {
                            Player player = context.getSource().m_230896_();
                            if (player == null) {
                                context.getSource().m_81352_(Component.m_237115_("command.maid_restaurant.player_only").m_130940_(ChatFormatting.RED));
                                // Every branch returns 1, failure paths included, so the result
                                // value does not tell callers whether anything happened.
                                return 1;
                            }
                            // list is keyed by the caller's UUID, the same call the suggestion
                            // provider makes, so this output and tab completion offer the same
                            // names.
                            List<RestaurantRegistry.Entry> entries = RestaurantRegistry.get(context.getSource().m_81377_()).list(player.m_20148_());
                            if (entries.isEmpty()) {
                                // With no restaurants, only this one line is sent and the header
                                // is skipped.
                                context.getSource().m_288197_(() -> Component.m_237115_("command.maid_restaurant.no_restaurant"), false);
                                return 1;
                            }
                            // The header takes the entry count as its argument; for example, three
                            // restaurants give a header with 3, followed by three lines.
                            context.getSource().m_288197_(() -> Component.m_237110_("command.maid_restaurant.restaurant_list", entries.size()), false);
                            for (RestaurantRegistry.Entry entry : entries) {
                                // One line per restaurant, UUID first, then two spaces, then the
                                // name.
                                context.getSource().m_288197_(() -> Component.m_237113_("%s  %s".formatted(entry.uuid(), entry.name()))
                                        .m_130940_(ChatFormatting.GRAY), false);
                            }
                            return 1;
                        }))
                .then(Commands.m_82127_("cooking_request")
                        .then(Commands.m_82127_("send")
                                .then(Commands.m_82129_("restaurant_name", StringArgumentType.string())
                                        .suggests(RESTAURANT_NAMES)
                                        .executes(context -> {
                                            // The two send executors repeat the same player check
                                            // and argument reads, so a change to one should be
                                            // mirrored in the other.
                                            Player player = context.getSource().m_230896_();
                                            if (player == null) {
                                                context.getSource().m_81352_(Component.m_237115_("command.maid_restaurant.player_only").m_130940_(ChatFormatting.RED));
                                                return 1;
                                            }
                                            ServerLevel level = context.getSource().m_81372_();
                                            // The name is passed on untrimmed, so findOrCreate
                                            // receives it exactly as typed, unlike clear, which
                                            // trims it.
                                            String name = StringArgumentType.getString(context, "restaurant_name");
                                            // The form without a count sends a single portion
                                            // (count 1).
                                            sendRequest(level, player, name, 1, context);
                                            return 1;
                                        })
                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 64))
                                                .executes(context -> {
                                                    Player player = context.getSource().m_230896_();
                                                    if (player == null) {
                                                        context.getSource().m_81352_(Component.m_237115_("command.maid_restaurant.player_only").m_130940_(ChatFormatting.RED));
                                                        return 1;
                                                    }
                                                    ServerLevel level = context.getSource().m_81372_();
                                                    String name = StringArgumentType.getString(context, "restaurant_name");
                                                    // The argument type accepts only 1 to 64, so count
                                                    // here is never zero, negative or above 64.
                                                    int count = IntegerArgumentType.getInteger(context, "count");
                                                    // Both send forms share sendRequest and differ only
                                                    // in the count they pass.
                                                    sendRequest(level, player, name, count, context);
                                                    return 1;
                                                }))))
                        .then(Commands.m_82127_("clear")
                                .then(Commands.m_82129_("restaurant_name", StringArgumentType.string())
                                        .suggests(RESTAURANT_NAMES)
                                        .executes(context -> {
                                            Player player = context.getSource().m_230896_();
                                            if (player == null) {
                                                context.getSource().m_81352_(Component.m_237115_("command.maid_restaurant.player_only").m_130940_(ChatFormatting.RED));
                                                return 1;
                                            }
                                            ServerLevel level = context.getSource().m_81372_();
                                            String name = StringArgumentType.getString(context, "restaurant_name");
                                            // Clear only looks up an existing restaurant and never
                                            // creates one; the name is trimmed first. An unknown
                                            // name reports an error.
                                            RestaurantRegistry.Entry entry = RestaurantRegistry.get(level.m_7654_()).findByName(player.m_20148_(), name.trim());
                                            if (entry == null) {
                                                // The error echoes the name as typed, before
                                                // trimming.
                                                context.getSource().m_81352_(Component.m_237110_("command.maid_restaurant.restaurant_not_found", name).m_130940_(ChatFormatting.RED));
                                                return 1;
                                            }
                                            // Drops only the requests queued under this
                                            // restaurant's UUID. No success message is sent.
                                            CookingRequestBus.getInstance(level).clear(entry.uuid());
                                            return 1;
                                        })))));
    }

    /**
     * 指令无位姿，走 RestaurantRegistry.findOrCreate（找不到就按名新建酒馆）。
     */
    private static void sendRequest(ServerLevel level,
                                    Player player,
                                    String name, int count,
                                    CommandContext<CommandSourceStack> context) {
        // The guide is checked before findOrCreate, so a wrong main-hand item or a guide without a
        // recipe tree never creates a restaurant as a side effect.
        ItemStack guide = player.m_21205_();
        if (!guide.m_150930_(ModItems.COOKING_GUIDE.get()) || CookingGuideItem.getRecipeRoot(guide).m_128456_()) {
            context.getSource().m_81352_(Component.m_237115_("command.maid_restaurant.invalid_guide").m_130940_(ChatFormatting.RED));
            return;
        }
        // 指令无位姿，走 findOrCreate（找不到即按名新建酒馆）
        RestaurantRegistry.Result result = RestaurantRegistry.get(level.m_7654_()).findOrCreate(player.m_20148_(), name);
        // A failure from findOrCreate is shown through the registry's own message, and nothing is
        // enqueued.
        if (!result.isSuccess()) {
            context.getSource().m_81352_(RestaurantRegistry.failMessage(result.fail()));
            return;
        }
        // The recipe tree comes from the guide's NBT. The count is applied to the root afterwards,
        // using the level's recipes.
        CookingRequest request = new CookingRequest(RecipeNode.fromNBT(CookingGuideItem.getRecipeRoot(guide)));
        // applyCount runs on the new tree before enqueue, so the queued request already carries
        // the requested count.
        request.root.applyCount(LevelRecipeLookup.of(level), count);
        // The request is queued under the restaurant UUID, the same key that clear uses, along
        // with the level's m_46467_ value.
        CookingRequestBus.getInstance(level).enqueue(result.entry().uuid(), request, level.m_46467_());
        // Confirmation is sent only after the enqueue call returns. It is the only message in this
        // class sent with true as the second argument.
        context.getSource().m_288197_(() -> Component.m_237115_("command.maid_restaurant.request_sent").m_130940_(ChatFormatting.GREEN), true);
    }
}
