/*
 * Keeps a chain of LockFreeQueueNode objects behind one volatile reference that is changed only by
 * compare-and-set. Each operation reads the current node and works on it; when that node's answer
 * says to move on, the reference is swung to cur.l() and the loop retries with whichever node is
 * current then. Several threads may race on that swap, and a failed compareAndSet is ignored
 * because it means the reference has already changed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// 线程间无锁队列
public class LockFreeQueue {
    // 字段名由 updater 按名称反射查找，不能改名
    private volatile Object _cur$volatile;
    public static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");

    public static final AtomicReferenceFieldUpdater getUpdater() {
        return updater;
    }

    public LockFreeQueue(boolean allowRemoveReordering) {
        this._cur$volatile = new LockFreeQueueNode(8, allowRemoveReordering);
    }

    public final boolean addLast(Object element) {
        while (true) {
            LockFreeQueueNode cur = (LockFreeQueueNode)getUpdater().get(this);
            // Result 0 means the element was added, 2 returns false without retrying, and 1
            // advances the shared reference before retrying; any other value simply retries.
            switch (cur.a(element)) {
                case 0:
                    return true;
                case 1:
                    // The result is ignored on purpose: if this fails, another thread has already
                    // replaced cur, and the loop re-reads it.
                    getUpdater().compareAndSet(this, cur, cur.l());
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }
    }

    public final void close() {
        while (true) {
            LockFreeQueueNode cur = (LockFreeQueueNode)getUpdater().get(this);
            // The loop ends only once d() on the current node returns true; until then it keeps
            // advancing the reference.
            if (cur.d()) {
                break;
            }
            getUpdater().compareAndSet(this, cur, cur.l());
        }
    }

    public final int getSize() {
        // Reads g() from whichever node is current at this instant, so concurrent adds and removes
        // can change the figure right after it returns.
        return ((LockFreeQueueNode)getUpdater().get(this)).g();
    }

    public final Object removeFirst() {
        Object removed;
        while (true) {
            LockFreeQueueNode cur = (LockFreeQueueNode)getUpdater().get(this);
            removed = cur.m();
            // The sentinel LockFreeQueueNode.h means retry after advancing; any other value from
            // m() is returned unchanged.
            if (removed != LockFreeQueueNode.h) {
                break;
            }
            getUpdater().compareAndSet(this, cur, cur.l());
        }
        return removed;
    }
}
