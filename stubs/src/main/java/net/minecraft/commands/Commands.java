// Stand-in of Minecraft 1.20.1 Commands: only what the mod and the host call.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

/** The server's command tree: built once, mods add to it through RegisterCommandsEvent. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Only commands added through the event exist here; the game also registers its own.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return literal(name); } // literal

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return argument(name, type);
    } // argument

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs "/cmd ..." (the slash is optional); a syntax error or a crash is reported to the source. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        return performCommand(dispatcher.parse(command, source), command);
    }

    public int performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                String before = e.getInput().substring(Math.max(0, cursor - 10), cursor);
                source.sendFailure(Component.literal((cursor > 10 ? "..." : "") + before + e.getInput().substring(cursor) + "<--[HERE]")
                        .withStyle(net.minecraft.ChatFormatting.GRAY));
            }
            return 0;
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
            e.printStackTrace();
            return 0;
        }
    }
}
