// Stand-in for DataFixerUpper's RecordCodecBuilder: a decoder from a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.Codec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) {
        this.decoder = decoder;
    }

    /**
     * Decode only, from a Gson object: DataFixerUpper's record codec also encodes and works
     * through any DynamicOps.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return json -> record.decoder.apply(json.getAsJsonObject());
    }

    public interface Mu<O> {
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance.Mu<O>> {
        public interface Mu<O> {
        }

        /**
         * Only one-field groups exist here, unlike DataFixerUpper.
         */
        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        @Override
        public <A, R> App<RecordCodecBuilder.Mu<O>, R> map(Function<? super A, ? extends R> function, App<RecordCodecBuilder.Mu<O>, A> value) {
            RecordCodecBuilder<O, A> field = (RecordCodecBuilder<O, A>) value;
            return new RecordCodecBuilder<>(json -> function.apply(field.decoder.apply(json)));
        }
    }
}
