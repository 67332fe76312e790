// Stand-in for Cloth Config's ConfigEntryBuilder: starts boolean and number fields.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /**
     * Each start method returns this one generic FieldBuilder, where Cloth Config returns a
     * separate builder type for each kind of field.
     */
    public FieldBuilder<Boolean> startBooleanToggle(Component label, boolean value) {
        return new FieldBuilder<>(label, value);
    }

    public FieldBuilder<Integer> startIntField(Component label, int value) {
        return new FieldBuilder<>(label, value);
    }

    public FieldBuilder<Float> startFloatField(Component label, float value) {
        return new FieldBuilder<>(label, value);
    }

    public FieldBuilder<Double> startDoubleField(Component label, double value) {
        return new FieldBuilder<>(label, value);
    }
}
