package net.solnevo.bully.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Registers {@link BullyConfigScreen} as Bully's options screen in ModMenu.
 */
public final class BullyModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // ModMenu passes the parent screen, so closing returns to its mod list.
        return BullyConfigScreen::create;
    }
}
