package net.solnevo.bully.utilitymenu;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.solnevo.bully.Bully;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.MenuType;

/**
 * The utility menu's types, one per page. Each sends the menu's origin to the client, which builds
 * its copy of the menu from it.
 */
public final class UtilityMenus {
    public static final MenuType<UtilityMenu> MAIN = register("utility_menu_main", UtilityMenu.Page.MAIN);
    public static final MenuType<UtilityMenu> COMMAND = register("utility_menu_command", UtilityMenu.Page.COMMAND);
    public static final MenuType<UtilityMenu> POTION = register("utility_menu_potion", UtilityMenu.Page.POTION);

    private UtilityMenus() {
    }

    public static MenuType<UtilityMenu> type(UtilityMenu.Page page) {
        return switch (page) {
            case MAIN -> MAIN;
            case COMMAND -> COMMAND;
            case POTION -> POTION;
        };
    }

    /**
     * Only logs. Calling it loads the class, which registers the menu types above.
     */
    public static void register() {
        Bully.LOGGER.info("Registering utility menus for {}", Bully.MOD_ID);
    }

    private static MenuType<UtilityMenu> register(String name, UtilityMenu.Page page) {
        return Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath(Bully.MOD_ID, name),
            new ExtendedMenuType<>((id, inventory, origin) -> new UtilityMenu(id, inventory, origin, page), BlockPos.STREAM_CODEC));
    }
}
