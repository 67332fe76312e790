// Stand-in for Minecraft's Commands: the server's command dispatcher, holding two game commands (tp x y z, kill).
package net.minecraft.commands;

import static com.mojang.brigadier.arguments.DoubleArgumentType.doubleArg;
import static com.mojang.brigadier.arguments.DoubleArgumentType.getDouble;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("tp").then(argument("x", doubleArg()).then(argument("y", doubleArg()).then(argument("z", doubleArg())
                .executes(c -> {
                    c.getSource().getPlayer().setPos(getDouble(c, "x"), getDouble(c, "y"), getDouble(c, "z"));
                    return 1;
                })))));
        dispatcher.register(literal("kill").executes(c -> {
            c.getSource().getPlayer().setHealth(0.0F);
            return 1;
        }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a typed command, with or without its slash; one that fails does nothing (the game would tell the source why). */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            // nothing shows the message here
        }
    }
}
