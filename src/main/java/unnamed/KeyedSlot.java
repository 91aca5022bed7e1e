/*
 * Reference-counted pin handle for one keyed item. The first pin registers the slot with its
 * owning list and pins the current Pinnable. The last release unregisters the slot and releases
 * that inner pin. Index, count, current value and the held inner handle all live in state cells.
 * switchTo replaces the current value inside a snapshot and, while the slot is pinned, moves the
 * inner pin from the old value to the new one.
 */
package unnamed;

import kotlin.Unit;

public final class KeyedSlot implements Pinnable, Pinnable.Handle, PinnedItemList.Item {

    public final Object key;
    public final PinnedItemList owner;
    /**
     * Starts at -1 until advanceIndex stores a position.
     */
    public final IntCell index;
    /**
     * Number of pin calls not yet matched by release; zero means the slot is not in the owner's
     * list.
     */
    public final IntCell refCount;

    /**
     * Inner handle from pinning current. It is non-null only while refCount is positive and
     * current was non-null when pinned.
     */
    public final g72 holder;
    public final g72 current;

    public KeyedSlot(Object key, PinnedItemList owner) {
        this.key = key;
        this.owner = owner;
        this.index = DelegatingFactory.fromCode(-1);
        this.refCount = DelegatingFactory.fromCode(0);
        this.holder = UpdatedStateKt.createState(null, null, 2, null);
        this.current = UpdatedStateKt.createState(null, null, 2, null);
    }

    @Override
    public Pinnable.Handle pin() {
        // Only the step from 0 to 1 registers the slot and pins current. Later pins just raise the
        // count and return this same handle.
        if (getRefCount() == 0) {
            this.owner.addItem(this);
            Pinnable curState = getCurrent();
            setHolder(curState != null ? (Pinnable.Handle) curState.pin() : null);
        }

        setRefCount(getRefCount() + 1);
        return this;
    }


    public final Pinnable getCurrent() {
        return getCurrentState();
    }


    public final int getRefCount() {
        return this.refCount.getInt();
    }

    @Override
    public int getIndex() {
        return this.index.getInt();
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public void release() {
        if (getRefCount() <= 0) {
            throw new IllegalStateException("Release should only be called once");
        }
        setRefCount(getRefCount() - 1);
        // Dropping to zero undoes exactly what the first pin did: the slot leaves the owner list
        // and the inner pin is released.
        if (getRefCount() == 0) {
            this.owner.removeItem(this);
            Pinnable.Handle holder = getHolder();
            if (holder != null) {
                holder.release();
            }
            setHolder(null);
        }
    }

    public final Pinnable getCurrentState() {
        return (Pinnable) this.current.getValue();
    }

    public final void setCurrent(Pinnable value) {
        this.current.setValue(value);
    }

    /**
     * Calls release once per outstanding pin, read once up front, so the slot ends unregistered at
     * zero. At zero it does nothing.
     */
    public final void releaseAll() {
        int count = getRefCount();
        for (int i = 0; i < count; i++) {
            release();
        }
    }

    public void advanceIndex(int value) {
        this.index.setInt(value);
    }


    public final Pinnable.Handle getHolder() {
        return (Pinnable.Handle) this.holder.getValue();
    }


    public final void setHolder(Pinnable.Handle value) {
        this.holder.setValue(value);
    }


    public final void switchTo(Pinnable next) {
        // The finally blocks restore the previously entered snapshot and dispose this one even if
        // pinning next throws.
        StateSnapshot observer = StateSnapshot.Companion.takeNonObserving();
        try {
            StateSnapshot previous = observer.enter();
            try {
                if (next != getCurrentState()) {
                    setCurrent(next);
                    // Only a pinned slot holds a pin on current, so only then is the hold moved to
                    // next. An unpinned slot just records next for its next first pin.
                    if (getRefCount() > 0) {
                        Pinnable.Handle holder = getHolder();
                        if (holder != null) {
                            holder.release();
                        }
                        setHolder(next != null ? (Pinnable.Handle) next.pin() : null);
                    }
                }
                Unit unit = Unit.INSTANCE;
            } finally {
                observer.restore(previous);
            }
        } finally {
            observer.dispose();
        }
    }


    public final void setRefCount(int i) {
        this.refCount.setInt(i);
    }
}
