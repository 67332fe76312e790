// Stand-in for Fabric API's DefaultItemComponentEvents: lets mods change items' default components once, before first use.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public final class DefaultItemComponentEvents {
    public static final Event<ModifyCallback> MODIFY = new Event<>(listeners -> context -> listeners.forEach(l -> l.modify(context)));

    private DefaultItemComponentEvents() {
    }

    public interface ModifyCallback {
        void modify(ModifyContext context);
    }

    public interface ModifyContext {
        void modify(Item item, Consumer<DataComponentMap.Builder> change);
    }
}
