// Stand-in for DataFixerUpper's MapCodec: a codec for one named field of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MapCodec<A>(String name, Codec<A> codec) {
    public <O> RecordCodecBuilder.Field<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder.Field<>(this, getter);
    }
}
