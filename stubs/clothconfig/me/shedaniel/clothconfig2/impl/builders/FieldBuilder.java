// Stand-in for Cloth Config's field builders: collect a field's label, value, default, tooltip and save consumer.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class FieldBuilder<T> {
    private final Component label;
    private final T value;
    private T defaultValue;
    private Consumer<T> saveConsumer;

    public FieldBuilder(Component label, T value) {
        this.label = label;
        this.value = value;
        this.defaultValue = value;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    /** A tooltip is only drawn, which the stand-in doesn't do. */
    public FieldBuilder<T> setTooltip(Component tooltip) {
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(label, value, defaultValue, saveConsumer);
    }
}
