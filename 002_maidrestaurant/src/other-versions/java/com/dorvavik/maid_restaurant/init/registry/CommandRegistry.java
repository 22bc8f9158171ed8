/*
 * Registers a permission-level-2 /restaurant command tree when the server fires its
 * command-registration event. The list branch prints the calling player's restaurants. The
 * cooking_request send branch turns the recipe tree on the cooking guide in the player's main hand
 * into a CookingRequest, scaled by a count, and queues it for a restaurant looked up or created by
 * name. The clear branch empties a named restaurant's queue. Every branch needs a player source,
 * keys restaurants by the player's UUID in the server-wide RestaurantRegistry, and reaches queues
 * through the per-level CookingRequestBus.
 */
package com.dorvavik.maid_restaurant.init.registry;

import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The annotation lets NeoForge find the static handler below and subscribe it to the event bus, so
 * no manual registration call is needed.
 */
@EventBusSubscriber(modid = "maid_restaurant")
public class CommandRegistry {

    // /restaurant cooking_request 的 restaurant_name 参数的补全源：当前玩家名下的饭店名
    private static final SuggestionProvider<CommandSourceStack> RESTAURANT_NAMES = (ctx, builder) -> {
        // Console or command-block sources have no player, so they get no suggestions instead of
        // an error.
        var player = ctx.getSource().getPlayer();
        if (player != null)
            for (var entry : RestaurantRegistry.get(ctx.getSource().getServer()).list(player.getUUID()))
                builder.suggest(StringArgumentType.escapeIfRequired(entry.name()));
        // The suggestions are built synchronously; the future is already complete when returned.
        return builder.buildFuture();
    };

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        var dispatcher = event.getDispatcher();
        // The requires check applies to the root literal, so a source below permission level 2
        // cannot see or run any subcommand.
        dispatcher.register(Commands.literal("restaurant")
                .requires(source -> source.hasPermission(2))

                // 察看指令：/restaurant list
                .then(Commands.literal("list")
                        .executes(ctx -> {
                            var player = ctx.getSource().getPlayer();
                            if (player == null) {
                                ctx.getSource().sendFailure(
                                        Component.translatable("command.maid_restaurant.player_only").withStyle(ChatFormatting.RED));
                                // The result stays 1 even on failure; the red sendFailure message
                                // is the only sign to the user that nothing happened.
                                return 1;
                            }

                            var list = RestaurantRegistry.get(ctx.getSource().getServer()).list(player.getUUID());
                            // An empty list gets its own message rather than a header that reads
                            // zero restaurants.
                            if (list.isEmpty()) {
                                ctx.getSource().sendSuccess(
                                        () -> Component.translatable("command.maid_restaurant.no_restaurant"), false);
                                return 1;
                            }

                            // A header carrying the count is followed by one gray line per
                            // restaurant, each showing its UUID and then its name.
                            ctx.getSource().sendSuccess(
                                    () -> Component.translatable("command.maid_restaurant.restaurant_list", list.size()), false);
                            for (var entry : list) {
                                // The supplier captures the loop variable entry, which is
                                // effectively final inside each iteration, so each line shows its
                                // own restaurant.
                                ctx.getSource().sendSuccess(
                                        () -> Component.literal("%s  %s".formatted(entry.uuid(), entry.name()))
                                                .withStyle(ChatFormatting.GRAY), false);
                            }
                            return 1;
                        }))

                // 烹饪请求：/restaurant cooking_request send
                .then(Commands.literal("cooking_request")
                        .then(Commands.literal("send")
                                // /restaurant cooking_request send <restaurant_name>：数量默认 1
                                .then(Commands.argument("restaurant_name", StringArgumentType.string())
                                        .suggests(RESTAURANT_NAMES)
                                        .executes(ctx -> {
                                            var player = ctx.getSource().getPlayer();
                                            if (player == null) {
                                                ctx.getSource().sendFailure(
                                                        Component.translatable("command.maid_restaurant.player_only").withStyle(ChatFormatting.RED));
                                                return 1;
                                            }
                                            var level = ctx.getSource().getLevel();
                                            // string() takes one word or a quoted phrase, so a
                                            // name with spaces must be typed in quotes, as the
                                            // suggestions produce.
                                            String name = StringArgumentType.getString(ctx, "restaurant_name");
                                            // Leaving out the count argument lands here, where the
                                            // count is fixed at 1.
                                            sendRequest(level, player, name, 1, ctx);
                                            return 1;
                                        })
                                        // /restaurant cooking_request send <restaurant_name> <count>
                                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
                                                .executes(ctx -> {
                                                    var player = ctx.getSource().getPlayer();
                                                    if (player == null) {
                                                        ctx.getSource().sendFailure(
                                                                Component.translatable("command.maid_restaurant.player_only").withStyle(ChatFormatting.RED));
                                                        return 1;
                                                    }
                                                    var level = ctx.getSource().getLevel();
                                                    String name = StringArgumentType.getString(ctx, "restaurant_name");
                                                    int count = IntegerArgumentType.getInteger(ctx, "count");
                                                    sendRequest(level, player, name, count, ctx);
                                                    return 1;
                                                }))))
                        // /restaurant cooking_request clear <restaurant_name>
                        .then(Commands.literal("clear")
                                .then(Commands.argument("restaurant_name", StringArgumentType.string())
                                        .suggests(RESTAURANT_NAMES)
                                        .executes(ctx -> {
                                            var player = ctx.getSource().getPlayer();
                                            if (player == null) {
                                                ctx.getSource().sendFailure(
                                                        Component.translatable("command.maid_restaurant.player_only").withStyle(ChatFormatting.RED));
                                                return 1;
                                            }
                                            var level = ctx.getSource().getLevel();
                                            String name = StringArgumentType.getString(ctx, "restaurant_name");
                                            // The name is trimmed before this lookup, and
                                            // findByName only searches restaurants under the
                                            // caller's UUID, so another player's restaurant of the
                                            // same name is never matched.
                                            var entry = RestaurantRegistry.get(level.getServer()).findByName(player.getUUID(), name.trim());
                                            if (entry == null) {
                                                ctx.getSource().sendFailure(
                                                        Component.translatable("command.maid_restaurant.restaurant_not_found", name).withStyle(ChatFormatting.RED));
                                                return 1;
                                            }
                                            // The queue is keyed by the restaurant's UUID, not its
                                            // name, and this branch sends no message of its own
                                            // when it succeeds.
                                            CookingRequestBus.getInstance(level).clear(entry.uuid());
                                            return 1;
                                        })))));
    }

    /**
     * The guide must be in the main hand and carry a recipe tree. It is checked before
     * findOrCreate, so a bad guide never creates a restaurant.
     */
    private static void sendRequest(ServerLevel level, Player player, String restaurantName, int count,
                                    CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = player.getMainHandItem();
        // Because of short-circuit evaluation, getRecipeRoot is only read once the stack is known
        // to be a cooking guide; an empty root counts the same as holding the wrong item.
        if (!stack.is(ModItems.COOKING_GUIDE.get()) || CookingGuideItem.getRecipeRoot(stack).isEmpty()) {
            ctx.getSource().sendFailure(
                    Component.translatable("command.maid_restaurant.invalid_guide").withStyle(ChatFormatting.RED));
            return;
        }

        // findOrCreate returns either an existing entry or a new one, or a failure reason; this
        // step runs only after the guide check, so a failed command leaves the registry untouched.
        var result = RestaurantRegistry.get(level.getServer()).findOrCreate(player.getUUID(), restaurantName);
        if (!result.isSuccess()) {
            // failMessage turns the failure reason into the Component that is shown to the player.
            ctx.getSource().sendFailure(RestaurantRegistry.failMessage(result.fail()));
            return;
        }

        // The recipe tree is rebuilt from the guide's stored NBT, so later changes to the request
        // do not touch the item.
        var request = new CookingRequest(RecipeNode.fromNBT(CookingGuideItem.getRecipeRoot(stack)));
        // The root is rescaled for the requested count, using a recipe lookup built from this
        // level; a count of 1 comes from the shorter command form.
        request.root.applyCount(LevelRecipeLookup.of(level), count);
        // The request goes into the per-level bus under the restaurant's UUID and is stamped with
        // the current game time.
        CookingRequestBus.getInstance(level)
                .enqueue(result.entry().uuid(), request, level.getGameTime());

        // With the last argument true, the success message may also be broadcast to other
        // operators and the server log, unlike the list output.
        ctx.getSource().sendSuccess(
                () -> Component.translatable("command.maid_restaurant.request_sent")
                        .withStyle(ChatFormatting.GREEN), true);
    }
}
