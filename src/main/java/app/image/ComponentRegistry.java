/*
 * Holds the ordered image-pipeline components: interceptors, mappers and fetchers each paired with
 * the Class they were registered for, and decoders. A registry is extended by calling
 * newBuilder(), adding components, then build(). The builder copies each list into a mutable list
 * and appends in call order. build() snapshots the lists again, so a built registry does not see
 * later calls on the same builder.
 */
package app.image;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import coil.decode.Decoder;
import coil.fetch.Fetcher;
import coil.intercept.Interceptor;
import coil.map.Mapper;


public final class ComponentRegistry {
    public final List<Interceptor> interceptors;
    /**
     * Each mapper is kept next to the input Class it was added with, so the type it accepts
     * travels with it.
     */
    public final List<Pair<Mapper<? extends Object, ?>, Class<? extends Object>>> mappers;
    public final List<Pair<Fetcher<? extends Object>, Class<? extends Object>>> fetchers;
    public final List<Decoder> decoders;

    /**
     * Empty registry with all four lists empty; a builder made from it holds only what is added
     * afterwards.
     */
    public ComponentRegistry() {
        this(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
    }

    public ComponentRegistry(List<? extends Interceptor> interceptors, List<? extends Pair<? extends Mapper<? extends Object, ?>, ? extends Class<? extends Object>>> mappers,
                              List<? extends Pair<? extends Fetcher<? extends Object>, ? extends Class<? extends Object>>> fetchers, List<? extends Decoder> decoders) {
        // The lists are stored as passed, not copied, and the unchecked casts only change the
        // generic type. A caller that keeps a mutable list it passed in shares it with this
        // registry.
        this.interceptors = (List<Interceptor>) interceptors;
        this.mappers = (List<Pair<Mapper<? extends Object, ?>, Class<? extends Object>>>) (List) mappers;
        this.fetchers = (List<Pair<Fetcher<? extends Object>, Class<? extends Object>>>) (List) fetchers;
        this.decoders = (List<Decoder>) decoders;
    }

    public final List<Interceptor> getInterceptors() {
        return this.interceptors;
    }

    public final List<Pair<Mapper<? extends Object, ?>, Class<? extends Object>>> getMappers() {
        return this.mappers;
    }

    public final List<Pair<Fetcher<? extends Object>, Class<? extends Object>>> getFetchers() {
        return this.fetchers;
    }

    public final List<Decoder> getDecoders() {
        return this.decoders;
    }

    public final Builder newBuilder() {
        // The builder is seeded with this registry's components; adding to it leaves this registry
        // unchanged.
        return new Builder(this);
    }

    public static final class Builder {
        public final List<Interceptor> interceptors;
        public final List<Pair<Mapper<? extends Object, ?>, Class<? extends Object>>> mappers;
        public final List<Pair<Fetcher<? extends Object>, Class<? extends Object>>> fetchers;
        public final List<Decoder> decoders;

        public Builder(ComponentRegistry registry) {
            Intrinsics.checkNotNullParameter(registry, "registry");
            // toMutableList copies, so additions go to the builder's list and never into the
            // source registry.
            this.interceptors = CollectionsKt.toMutableList((Collection) registry.getInterceptors());
            this.mappers = CollectionsKt.toMutableList((Collection) registry.getMappers());
            this.fetchers = CollectionsKt.toMutableList((Collection) registry.getFetchers());
            this.decoders = CollectionsKt.toMutableList((Collection) registry.getDecoders());
        }

        /**
         * The shared T ties the mapper's input type to the Class it is paired with. The new pair
         * goes after all existing mappers, and the builder is returned for chaining.
         */
        public final <T> Builder addMapper(Mapper<T, ?> mapper, Class<T> type) {
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            Intrinsics.checkNotNullParameter(type, "type");
            this.mappers.add(TuplesKt.to(mapper, type));
            return this;
        }

        public final Builder addDecoder(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            this.decoders.add(decoder);
            return this;
        }

        /**
         * Same pairing and append order as addMapper, for fetchers.
         */
        public final <T> Builder addFetcher(Fetcher<T> fetcher, Class<T> type) {
            Intrinsics.checkNotNullParameter(fetcher, "fetcher");
            Intrinsics.checkNotNullParameter(type, "type");
            this.fetchers.add(TuplesKt.to(fetcher, type));
            return this;
        }

        public final ComponentRegistry build() {
            // toList takes a fresh copy of each list, so the builder can keep being used without
            // changing this result.
            return new ComponentRegistry(CollectionsKt.toList((Iterable) this.interceptors), CollectionsKt.toList((Iterable) this.mappers), CollectionsKt.toList((Iterable) this.fetchers), CollectionsKt.toList((Iterable) this.decoders));
        }
    }
}
