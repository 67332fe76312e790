// Stand-in for Minecraft's EntityTypeTest: picks out entities of one class.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> type) {
        return entity -> type.isInstance(entity) ? type.cast(entity) : null;
    }

    /** The entity as T, or null if it is not one. */
    T tryCast(B entity);
}
