// Stand-in for Brigadier's CommandSyntaxException: input that names no command or has a bad argument.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
