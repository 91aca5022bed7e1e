/*
 * Caches loaded typeface results per TypefaceRequest, holding lock around cache access while
 * running the loader outside it. loadTypeface returns a flagged cached value directly; otherwise
 * it runs the loader with a CacheUpdater that can later store or drop the entry for the same
 * request.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class TypefaceCache {

    @NotNull
    public final LruCache2 cache;

    @NotNull
    public final Lock2 lock;

    public TypefaceCache() {
        Lock2 lock = LockFactory.createLock();
        this.lock = lock;
        this.cache = new LruCache2(16);
    }

    /**
     * Unflagged entries are evicted and reloaded. Two threads may load the same request at the
     * same time; the store after loading only fills an empty slot, so a value the CacheUpdater has
     * already put stays. An unflagged result is returned but not cached.
     */
    public final ValueHolder loadTypeface(TypefaceRequest typefaceRequest, Function1 function1) {
        synchronized (this.lock) {
            FlaggedValue cached = (FlaggedValue) this.cache.get(typefaceRequest);
            if (cached != null) {
                if (cached.isFlagged()) {
                    return cached;
                }
                this.cache.remove(typefaceRequest);
            }
        }
        FlaggedValue result;
        try {
            result = (FlaggedValue) function1.invoke(new CacheUpdater(typefaceRequest));
        } catch (Exception e) {
            // Any Exception from the loader is rethrown wrapped, and nothing is cached for the
            // request.
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized (this.lock) {
            if (this.cache.get(typefaceRequest) == null && result.isFlagged()) {
                this.cache.put(typefaceRequest, result);
            }
        }
        return result;
    }

    // Stores or drops the loaded value for the request once loading completes.
    public final class CacheUpdater extends LambdaBase implements Function1 {
        final TypefaceRequest $typefaceRequest;

        public CacheUpdater(TypefaceRequest typefaceRequest) {
            super(1);
            this.$typefaceRequest = typefaceRequest;
        }

        @Override
        public Object invoke(Object value) {
            invoke((FlaggedValue) value);
            return Unit.INSTANCE;
        }

        /**
         * Overwrites the entry when the value is flagged and removes it when it is not, under the
         * same lock that loadTypeface uses.
         */
        public final void invoke(@NotNull FlaggedValue flaggedValue) {
            TypefaceCache typefaceCache = TypefaceCache.this;
            TypefaceRequest typefaceRequest = this.$typefaceRequest;
            synchronized (typefaceCache.getLock()) {
                if (flaggedValue.isFlagged()) {
                    typefaceCache.cache.put(typefaceRequest, flaggedValue);
                } else {
                    typefaceCache.cache.remove(typefaceRequest);
                }
            }
        }
    }

    @NotNull
    public final Lock2 getLock() {
        return this.lock;
    }
}
