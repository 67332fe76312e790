package net.solnevo.bully.utilitymenu;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.solnevo.bully.Bully;
import net.solnevo.bully.config.BullyConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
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
     * Calling it loads the class, which registers the menu types above; then the two serverbound
     * payloads and their receivers. Both receivers do nothing while the Bully menu is switched off.
     */
    public static void register() {
        Bully.LOGGER.info("Registering utility menus for {}", Bully.MOD_ID);
        PayloadTypeRegistry.serverboundPlay().register(UtilityMenuOpenPayload.TYPE, UtilityMenuOpenPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(UtilityMenuPayload.TYPE, UtilityMenuPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(UtilityMenuOpenPayload.TYPE, (payload, context) -> {
            if (BullyConfig.get().bullyMenuEnabled) {
                open(context.player(), UtilityMenu.Page.MAIN);
            }
        });
        ServerPlayNetworking.registerGlobalReceiver(UtilityMenuPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            // Only acts on the menu the player has open, so a stale or forged id is ignored.
            if (!BullyConfig.get().bullyMenuEnabled || !(player.containerMenu instanceof UtilityMenu menu)
                || menu.containerId != payload.containerId()) {
                return;
            }
            // Button ids are per page, as the screen sends them.
            switch (menu.page) {
                case MAIN -> {
                    switch (payload.button()) {
                        case 7 -> menu.duplicate();
                        case 10 -> open(player, UtilityMenu.Page.COMMAND);
                        case 11 -> open(player, UtilityMenu.Page.POTION);
                    }
                }
                case COMMAND -> {
                    switch (payload.button()) {
                        case 0 -> player.level().getServer().getCommands()
                            .performPrefixedCommand(player.createCommandSourceStack(), payload.command());
                        case 1 -> open(player, UtilityMenu.Page.MAIN);
                    }
                }
                case POTION -> {
                    switch (payload.button()) {
                        case 0 -> give(player, 0, MobEffects.HASTE); // quick mine
                        case 1 -> give(player, 0, MobEffects.SPEED);
                        case 2 -> give(player, 0, MobEffects.STRENGTH);
                        case 3 -> give(player, 0, MobEffects.JUMP_BOOST);
                        case 4 -> give(player, 0, MobEffects.NIGHT_VISION);
                        case 5 -> give(player, 0, MobEffects.FIRE_RESISTANCE);
                        case 6 -> give(player, 0, MobEffects.WATER_BREATHING);
                        case 7 -> open(player, UtilityMenu.Page.MAIN);
                        case 8 -> give(player, 3, MobEffects.RESISTANCE, MobEffects.REGENERATION, MobEffects.STRENGTH,
                            MobEffects.ABSORPTION); // semigod
                    }
                }
            }
        });
    }

    /**
     * Opens the page at the player's position, which is sent to the client as the menu's origin.
     * Opening closes the menu that was open, so changing page hands back detached dupe items.
     */
    private static void open(ServerPlayer player, UtilityMenu.Page page) {
        BlockPos origin = player.blockPosition();
        player.openMenu(new ExtendedMenuProvider<BlockPos>() {
            @Override
            public BlockPos getScreenOpeningData(ServerPlayer serverPlayer) {
                return origin;
            }

            @Override
            public Component getDisplayName() {
                return Component.translatable("gui.utilitymenu.themenugui.label_utility_menu_v4");
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player menuPlayer) {
                return new UtilityMenu(id, inventory, origin, page);
            }
        });
    }

    /** Three minutes of each effect at the given amplifier (0 is level I). */
    @SafeVarargs
    private static void give(ServerPlayer player, int amplifier, Holder<MobEffect>... effects) {
        for (Holder<MobEffect> effect : effects) {
            player.addEffect(new MobEffectInstance(effect, 3600, amplifier));
        }
    }

    private static MenuType<UtilityMenu> register(String name, UtilityMenu.Page page) {
        return Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath(Bully.MOD_ID, name),
            new ExtendedMenuType<>((id, inventory, origin) -> new UtilityMenu(id, inventory, origin, page), BlockPos.STREAM_CODEC));
    }
}
