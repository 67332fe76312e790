// Stand-in for ModMenu's ModMenuApi: the "modmenu" entrypoint a mod gives its options screen through.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
