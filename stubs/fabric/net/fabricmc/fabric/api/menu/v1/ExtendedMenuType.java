// Stand-in for Fabric API's extended menu type: the client's menu is built from data the server sends with it.
package net.fabricmc.fabric.api.menu.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        super((containerId, inventory) -> {
            throw new UnsupportedOperationException("An extended menu needs its opening data");
        });
        this.factory = factory;
        this.codec = codec;
    }

    /** Sends the provider's opening data through the codec and builds the client's menu from what arrives. */
    @Override
    @SuppressWarnings("unchecked")
    public T createForClient(int containerId, Inventory clientInventory, ServerPlayer player, MenuProvider provider) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.get());
        codec.encode(buffer, ((ExtendedMenuProvider<D>) provider).getScreenOpeningData(player));
        return factory.create(containerId, clientInventory, codec.decode(buffer));
    }

    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int containerId, Inventory inventory, D data);
    }
}
