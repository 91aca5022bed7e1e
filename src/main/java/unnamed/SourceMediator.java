package unnamed;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Map;

/**
 * Forwards changes from added sources. Sources are plugged only while this mediator has active
 * observers.
 */
public class SourceMediator<T> extends MutableStateLiveData<T> {

    public SafeIterableMap<LiveData<?>, Source<?>> sources = new SafeIterableMap<>();

    public SourceMediator() {}

    public SourceMediator(T value) {
        super(value);
    }

    @Override
    protected void onActive() {
        // Plugs every source on becoming active, which pairs with addSource skipping plug while
        // inactive.
        for (Map.Entry<LiveData<?>, Source<?>> source : sources) {
            source.getValue().plug();
        }
    }

    @Override
    protected void onInactive() {
        // Unplugs every source while inactive. They are plugged again by the next onActive.
        for (Map.Entry<LiveData<?>, Source<?>> source : sources) {
            source.getValue().unplug();
        }
    }

    /**
     * Starts to listen the given {@code source}, {@code onChanged} observer will be called
     * when {@code source} value was changed.
     * <p>
     * The observer is attached right away only while this {@code SourceMediator} has active observers.
     * <p>
     * If the given source was already added with a different observer,
     * throws {@link IllegalArgumentException}.
     * <p>
     * Throws {@link NullPointerException} if the {@code source} is null.
     *
     * @param source    The source to listen to
     * @param onChanged The observer that will receive the {@code source} change events
     */
    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        }
        Source<S> holder = new Source<>(source, onChanged);
        // putIfAbsent keeps the first holder. Re-adding the same source with the same observer is
        // a no-op; a different observer throws below.
        Source<?> existing = sources.putIfAbsent(source, holder);
        if (existing != null && existing.observer != onChanged) {
            throw new IllegalArgumentException(
                    "This source was already added with the different observer");
        }
        if (existing != null) {
            return;
        }
        // While inactive, plugging is left to onActive.
        if (hasActiveObservers()) {
            holder.plug();
        }
    }

    /**
     * Stops to listen the given {@code source}.
     *
     * @param source the source to stop listening to.
     */
    public <S> void removeSource(LiveData<S> source) {
        // Only a source that was registered is unplugged. Removing an unknown source does nothing.
        Source<?> s = sources.remove(source);
        if (s != null) {
            s.unplug();
        }
    }

    public static class Source<V> implements Observer<V> {
        public final LiveData<V> liveData;
        public final Observer<? super V> observer;
        /**
         * The last value forwarded. LiveData's own version counter is not open to other packages,
         * so a value equal to the one forwarded last (the replay when the source is plugged again)
         * is what is dropped; nothing has been forwarded while {@code forwarded} is false.
         */
        public Object last;
        public boolean forwarded;

        public Source(LiveData<V> liveData, final Observer<? super V> observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        public void plug() {
            liveData.observeForever(this);
        }

        public void unplug() {
            liveData.removeObserver(this);
        }

        @Override
        public void onChanged(V v) {
            // Forwards only when the value differs from the one forwarded last, so repeats of the
            // same value are dropped.
            if (!forwarded || last != v) {
                forwarded = true;
                last = v;
                observer.onChanged(v);
            }
        }
    }
}
