/*
 * Read-only view over a StringSourceList: reads, size, raw access and toList go straight to the
 * wrapped list, while every mutating call throws UnsupportedOperationException. AbstractList's own
 * add, set and remove already throw, and the custom iterators close the remaining paths by
 * refusing remove, set and add, so bulk removals that go through an iterator fail too. asReadOnly
 * returns this same object. Because nothing is copied, changes made to the wrapped list through
 * other references show through this view.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class UnmodifiableStringList extends AbstractList implements StringSourceList, RandomAccess {
    public final StringSourceList delegate;

    public UnmodifiableStringList(StringSourceList delegate) {
        this.delegate = delegate;
    }

    @Override
    public String get(int index) {
        // Casts the wrapped element to String, so an element of another type throws
        // ClassCastException here.
        return (String) delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    /**
     * Unlike get, returns the stored element as the wrapped list holds it, with no String cast.
     */
    @Override
    public Object getRaw(int index) {
        return delegate.getRaw(index);
    }

    @Override
    public void addAllUnsupported(ByteChunk values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List toList() {
        // The result comes from the wrapped list as is; this class does not wrap it read-only.
        return delegate.toList();
    }

    @Override
    public StringSourceList asReadOnly() {
        return this;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            // Created once per iterator call, so each iterator walks the wrapped list
            // independently.
            public Iterator<String> delegate = UnmodifiableStringList.unwrap(UnmodifiableStringList.this).iterator();

            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public String next() {
                return delegate.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        return new ListIterator<String>() {
            // Starts at the requested position on the wrapped list, so an out-of-range index fails
            // there.
            public ListIterator<String> delegate = UnmodifiableStringList.unwrap(UnmodifiableStringList.this).listIterator(index);

            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public String next() {
                return delegate.next();
            }

            @Override
            public boolean hasPrevious() {
                return delegate.hasPrevious();
            }

            @Override
            public String previous() {
                return delegate.previous();
            }

            @Override
            public int nextIndex() {
                return delegate.nextIndex();
            }

            @Override
            public int previousIndex() {
                return delegate.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String s) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(String s) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Static accessor the anonymous iterators use to reach the wrapped list of the outer instance.
     */
    public static StringSourceList unwrap(UnmodifiableStringList me) {
        return me.delegate;
    }
}
