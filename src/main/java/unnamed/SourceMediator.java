package unnamed;

import androidx.lifecycle.p;

import java.util.Map;

/**
 * Forwards changes from added sources. Sources are plugged only while this mediator has active
 * observers.
 */
public class SourceMediator extends MutableStateLiveData {

    public SafeIterableMap sources = new SafeIterableMap();

    public SourceMediator() {}

    public SourceMediator(Object value) {
        super(value);
    }

    @Override
    public void onActive() {
        // Plugs every source on becoming active, which pairs with addSource skipping plug while
        // inactive.
        for (Map.Entry source : (Iterable<Map.Entry>) sources) {
            ((Source) source.getValue()).plug();
        }
    }

    @Override
    public void onInactive() {
        // Unplugs every source while inactive. They are plugged again by the next onActive.
        for (Map.Entry source : (Iterable<Map.Entry>) sources) {
            ((Source) source.getValue()).unplug();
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
    public void addSource(p source, Observer onChanged) {
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        }
        Source holder = new Source(source, onChanged);
        // putIfAbsent keeps the first holder. Re-adding the same source with the same observer is
        // a no-op; a different observer throws below.
        Source existing = (Source) sources.putIfAbsent(source, holder);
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
    public void removeSource(p source) {
        // Only a source that was registered is unplugged. Removing an unknown source does nothing.
        Source s = (Source) sources.remove(source);
        if (s != null) {
            s.unplug();
        }
    }

    public static class Source implements Observer {
        public final p liveData;
        public final Observer observer;
        /**
         * Stores the last liveData.g() value forwarded. Starting at -1 lets the first change
         * through unless g() returns -1.
         */
        public int version = -1;

        public Source(p liveData, final Observer observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        public void plug() {
            liveData.k(this);
        }

        public void unplug() {
            liveData.o(this);
        }

        @Override
        public void onChanged(Object v) {
            // Forwards only when liveData.g() differs from the stored value, so repeats of the
            // same value are dropped.
            if (version != liveData.g()) {
                version = liveData.g();
                observer.onChanged(v);
            }
        }
    }
}
