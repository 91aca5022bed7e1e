/*
 * Converts each incoming WindowLayoutInfo into a WindowLayoutState using the stored context,
 * caches the latest one and pushes it to every registered listener. All changes to the cache and
 * the listener set happen under one ReentrantLock. A listener added after the first update
 * immediately receives the cached state.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class WindowLayoutTracker
  implements ResultListener, Consumer {

  public final Context context;

  public final ReentrantLock lock;

  public WindowLayoutState lastLayoutInfo;

  /**
   * LinkedHashSet: listeners are notified in registration order, and adding one twice has no
   * effect.
   */
  public final Set listeners;

  public WindowLayoutTracker(Context context) {
    super();
    this.context = context;
    this.lock = new ReentrantLock();
    this.listeners = new LinkedHashSet();
  }

  @Override
  public void accept(Object value) {
    this.onWindowLayoutInfoChanged((WindowLayoutInfo) value);
  }

  public void onWindowLayoutInfoChanged(WindowLayoutInfo info) {
    ReentrantLock lock = this.lock;
    lock.lock();

    try {
      this.lastLayoutInfo = LayoutInfoConverter.INSTANCE.convert(this.context, info);

      // Listeners run on the calling thread with the lock held and while the set is being
      // iterated, so a callback must not add or remove listeners.
      for (ResultListener listener : (Set<ResultListener>) this.listeners) {
        listener.accept(this.lastLayoutInfo);
      }

      Unit unit = Unit.INSTANCE;
    } finally {
      lock.unlock();
    }

  }

  public final void addListener(ResultListener listener) {
    ReentrantLock lock = this.lock;
    lock.lock();

    try {
      WindowLayoutState lastLayoutInfo = this.lastLayoutInfo;
      if (lastLayoutInfo != null) {
        listener.accept(lastLayoutInfo);
      }

      this.listeners.add(listener);
    } finally {
      lock.unlock();
    }

  }

  public final boolean isListenerSetEmpty() {
    return this.listeners.isEmpty();
  }

  public final void removeListener(ResultListener listener) {
    ReentrantLock lock = this.lock;
    lock.lock();

    try {
      this.listeners.remove(listener);
    } finally {
      lock.unlock();
    }

  }
}
