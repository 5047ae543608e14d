package image.fetch;

import coil.fetch.Fetcher;

/** Coil's fetcher (coil.fetch.Fetcher) under the name the code uses. */
public interface CoreEvent<T> extends Fetcher<T> {
}
