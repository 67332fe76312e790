// Stand-in for Brigadier's CommandDispatcher: the command tree, running typed commands and completing them.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Follows the words down the tree, taking the first child that reads each, and runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        CommandNode<S> node = follow(words, words.length, arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The literals that may stand in the input's last word and start with it; arguments suggest nothing. */
    public List<String> getCompletionSuggestions(String input) {
        String[] words = input.split(" ", -1);
        CommandNode<S> node = follow(words, words.length - 1, new HashMap<>());
        List<String> suggestions = new ArrayList<>();
        for (CommandNode<S> child : node == null ? List.<CommandNode<S>>of() : node.getChildren()) {
            if (child.isLiteral() && child.getName().startsWith(words[words.length - 1])) {
                suggestions.add(child.getName());
            }
        }
        return suggestions;
    }

    /** The node the first count words lead to, or null where no child reads a word. */
    private CommandNode<S> follow(String[] words, int count, Map<String, Object> arguments) {
        CommandNode<S> node = root;
        for (int i = 0; i < count && node != null; i++) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                try {
                    arguments.put(child.getName(), child.parse(words[i]));
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    // try the next child
                }
            }
            node = next;
        }
        return node;
    }
}
