// Stand-in for Brigadier's CommandNode: a literal word or a typed argument, its command and the nodes after it.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    /** A literal node when the type is null. */
    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public void addChild(CommandNode<S> node) {
        children.add(node);
    }

    public boolean isLiteral() {
        return type == null;
    }

    /** The word's value for this node: a literal takes only its own name. */
    public Object parse(String word) throws CommandSyntaxException {
        if (type != null) {
            return type.parse(word);
        }
        if (!word.equals(name)) {
            throw new CommandSyntaxException("Expected '" + name + "'");
        }
        return word;
    }
}
