// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record from codecs of its fields.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O> implements Codec<O> {
    private final Function<O, JsonElement> encoder;
    private final Function<JsonElement, O> decoder;

    private RecordCodecBuilder(Function<O, JsonElement> encoder, Function<JsonElement, O> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O>> builder) {
        return builder.apply(new Instance<>());
    }

    @Override
    public JsonElement encode(O value) {
        return encoder.apply(value);
    }

    @Override
    public O decode(JsonElement json) {
        return decoder.apply(json);
    }

    public record Field<O, A>(MapCodec<A> field, Function<O, A> getter) {
        void write(JsonObject json, O value) {
            json.add(field.name(), field.codec().encode(getter.apply(value)));
        }

        A read(JsonElement json) {
            JsonElement value = json.getAsJsonObject().get(field.name());
            if (value == null) {
                // A missing key throws here, while DataFixerUpper returns an error result instead
                // of throwing.
                throw new IllegalArgumentException("No key " + field.name());
            }
            return field.codec().decode(value);
        }
    }

    public static final class Instance<O> {
        /**
         * Only two fields can be grouped here, while DataFixerUpper's group takes from one to
         * sixteen.
         */
        public <A, B> Group2<O, A, B> group(Field<O, A> first, Field<O, B> second) {
            return new Group2<>(first, second);
        }
    }

    public record Group2<O, A, B>(Field<O, A> first, Field<O, B> second) {
        public RecordCodecBuilder<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return new RecordCodecBuilder<>(value -> {
                JsonObject json = new JsonObject();
                first.write(json, value);
                second.write(json, value);
                return json;
            }, json -> constructor.apply(first.read(json), second.read(json)));
        }
    }
}
