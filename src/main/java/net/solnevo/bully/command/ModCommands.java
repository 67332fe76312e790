package net.solnevo.bully.command;

import net.solnevo.bully.Bully;

public final class ModCommands {
    private ModCommands() {
    }

    /**
     * The registration point for the mod's commands. The mod has none, so it only logs.
     */
    public static void register() {
        Bully.LOGGER.info("Registering commands for {}", Bully.MOD_ID);
    }
}
