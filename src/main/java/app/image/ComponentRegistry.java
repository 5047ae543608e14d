package app.image;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;

import image.decode.Decoder;
import image.fetch.CoreEvent;
import image.intercept.AppInfo;
import image.map.AdController;

import stdlib.EntryFactory;
import stdlib.ViewIds;
import stdlib.collections.FileStore;
import stdlib.jvm.internal.Checks;

public final class ComponentRegistry {
    public final List<AppInfo> interceptors;
    public final List<Pair<AdController<? extends Object, ?>, Class<? extends Object>>> mappers;
    public final List<Pair<CoreEvent<? extends Object>, Class<? extends Object>>> fetchers;
    public final List<Decoder> decoders;

    public ComponentRegistry() {
        this(ViewIds.emptyList(), ViewIds.emptyList(), ViewIds.emptyList(), ViewIds.emptyList());
    }

    public ComponentRegistry(List<? extends AppInfo> interceptors, List<? extends Pair<? extends AdController<? extends Object, ?>, ? extends Class<? extends Object>>> mappers,
                              List<? extends Pair<? extends CoreEvent<? extends Object>, ? extends Class<? extends Object>>> fetchers, List<? extends Decoder> decoders) {
        this.interceptors = (List<AppInfo>) interceptors;
        this.mappers = (List<Pair<AdController<? extends Object, ?>, Class<? extends Object>>>) (List) mappers;
        this.fetchers = (List<Pair<CoreEvent<? extends Object>, Class<? extends Object>>>) (List) fetchers;
        this.decoders = (List<Decoder>) decoders;
    }

    public final List<AppInfo> getInterceptors() {
        return this.interceptors;
    }

    public final List<Pair<AdController<? extends Object, ?>, Class<? extends Object>>> getMappers() {
        return this.mappers;
    }

    public final List<Pair<CoreEvent<? extends Object>, Class<? extends Object>>> getFetchers() {
        return this.fetchers;
    }

    public final List<Decoder> getDecoders() {
        return this.decoders;
    }

    public final Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        public final List<AppInfo> interceptors;
        public final List<Pair<AdController<? extends Object, ?>, Class<? extends Object>>> mappers;
        public final List<Pair<CoreEvent<? extends Object>, Class<? extends Object>>> fetchers;
        public final List<Decoder> decoders;

        public Builder(ComponentRegistry registry) {
            Checks.checkNotNullParameter(registry, "registry");
            this.interceptors = FileStore.copyOf((Collection) registry.getInterceptors());
            this.mappers = FileStore.copyOf((Collection) registry.getMappers());
            this.fetchers = FileStore.copyOf((Collection) registry.getFetchers());
            this.decoders = FileStore.copyOf((Collection) registry.getDecoders());
        }

        public final <T> Builder addMapper(AdController<T, ?> mapper, Class<T> type) {
            Checks.checkNotNullParameter(mapper, "mapper");
            Checks.checkNotNullParameter(type, "type");
            this.mappers.add(EntryFactory.create(mapper, type));
            return this;
        }

        public final Builder addDecoder(Decoder decoder) {
            Checks.checkNotNullParameter(decoder, "decoder");
            this.decoders.add(decoder);
            return this;
        }

        public final <T> Builder addFetcher(CoreEvent<T> fetcher, Class<T> type) {
            Checks.checkNotNullParameter(fetcher, "fetcher");
            Checks.checkNotNullParameter(type, "type");
            this.fetchers.add(EntryFactory.create(fetcher, type));
            return this;
        }

        public final ComponentRegistry build() {
            return new ComponentRegistry(FileStore.toImmutableList((Iterable) this.interceptors), FileStore.toImmutableList((Iterable) this.mappers), FileStore.toImmutableList((Iterable) this.fetchers), FileStore.toImmutableList((Iterable) this.decoders));
        }
    }
}
