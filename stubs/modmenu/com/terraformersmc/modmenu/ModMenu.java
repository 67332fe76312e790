// Stand-in for ModMenu's mod list: its "Config" button asks each modmenu entrypoint for the options screen.
package com.terraformersmc.modmenu;

import java.util.ArrayList;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu {
    private ModMenu() {
    }

    /** The options screens of the mods that have one, each with the mod list as its parent. */
    public static List<Screen> openConfigScreens(Screen modList) {
        List<Screen> screens = new ArrayList<>();
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            Screen screen = api.getModConfigScreenFactory().create(modList);
            if (screen != null) {
                screens.add(screen);
            }
        }
        return screens;
    }
}
