// Stand-in for Cloth Config's config entry: a labelled value that can be edited and saved through its consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    private final Component label;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    private T value;

    public AbstractConfigListEntry(Component label, T value, T defaultValue, Consumer<T> saveConsumer) {
        this.label = label;
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return label;
    }

    public T getValue() {
        return value;
    }

    /** The player edits the field. */
    public void setValue(T value) {
        this.value = value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
