/*
 * Builds an iterator on a single computeNext method. hasNext computes each element at most once
 * and caches it in nextValue, and next hands that value out and resets the state. A subclass
 * signals the end by returning endOfData() from computeNext.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class LookaheadIterator extends fa4 {
    public State state;
    public Object nextValue;

    public LookaheadIterator() {
        this.state = State.NOT_READY;
    }

    public abstract Object computeNext();

    public final Object endOfData() {
        this.state = State.DONE;
        return null;
    }

    public final boolean tryToComputeNext() {
        // The state is set to FAILED first, so an exception thrown by computeNext leaves the
        // iterator FAILED, and hasNext checks for that on every later call.
        this.state = State.FAILED;
        this.nextValue = computeNext();
        if(state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasNext() {
        sM2.p(state != State.FAILED);
        switch(state) {
            case DONE: {
                return false;
            }
            case READY: {
                return true;
            }
        }
        return tryToComputeNext();
    }

    @Override
    public final Object next() {
        if(!hasNext()) {
            throw new NoSuchElementException();
        }

        // NOT_READY makes the following hasNext compute a new element, and clearing nextValue
        // stops the iterator from holding the returned object.
        state = State.NOT_READY;
        Object result = nextValue;
        nextValue = null;
        return Ze2.a(result);

    }

    public enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }
}
