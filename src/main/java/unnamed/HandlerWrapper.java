/*
 * Adapts an Android Handler to the M31 interface. Queries, posts and removals go straight to the
 * handler, while calls that build a message wrap a Handler Message in a PooledMessage taken from a
 * static pool shared by all wrappers. Each PooledMessage is sent once, through a() or sendAtFront,
 * and then returns itself to the pool, so callers must not keep or reuse it after sending.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class HandlerWrapper implements M31 {

  /**
   * Guarded by synchronizing on the list itself; it keeps at most 50 idle messages.
   */
  public static final List<PooledMessage> messagePool = new ArrayList<>(50);

  public final Handler handler;

  public HandlerWrapper(Handler handler) {
    this.handler = handler;
  }

  public static void returnToPool(PooledMessage message) {
    recycle(message);
  }

  public static PooledMessage obtain() {
    synchronized (messagePool) {
      if (messagePool.isEmpty()) {
        return new PooledMessage();
      } else {
        // Removing the last element avoids shifting the remaining entries.
        return messagePool.remove(messagePool.size() - 1);
      }
    }
  }

  public static void recycle(PooledMessage message) {
    synchronized (messagePool) {
      // Once 50 are pooled, further returned messages are not kept and are left for garbage
      // collection.
      if (messagePool.size() < 50) {
        messagePool.add(message);
      }
    }
  }

  @Override
  public M31.a_2 a(int what) {
    // obtainMessage sets this handler as the Message's target, which sendToTarget in a() relies
    // on.
    return obtain().init(handler.obtainMessage(what), this);
  }

  @Override
  public boolean b(int what) {
    return handler.hasMessages(what);
  }

  @Override
  public M31.a_2 c(int what, int arg1, int arg2, Object obj) {
    return obtain().init(handler.obtainMessage(what, arg1, arg2, obj), this);
  }

  @Override
  public M31.a_2 d(int what, Object obj) {
    return obtain().init(handler.obtainMessage(what, obj), this);
  }

  @Override
  public void e(Object token) {
    handler.removeCallbacksAndMessages(token);
  }

  @Override
  public M31.a_2 f(int what, int arg1, int arg2) {
    return obtain().init(handler.obtainMessage(what, arg1, arg2), this);
  }

  @Override
  public boolean g(M31.a_2 message) {
    return ((PooledMessage) message).sendAtFront(handler);
  }

  @Override
  public boolean h(Runnable runnable) {
    return handler.post(runnable);
  }

  @Override
  public boolean i(int what) {
    return handler.sendEmptyMessage(what);
  }

  @Override
  public boolean j(int what, long uptimeMs) {
    return handler.sendEmptyMessageAtTime(what, uptimeMs);
  }

  @Override
  public void k(int what) {
    handler.removeMessages(what);
  }

  public static final class PooledMessage implements M31.a_2 {

    public Message message;
    public HandlerWrapper wrapper;

    public PooledMessage() {}

    @Override
    public void a() {
      ((Message) wm.e(message)).sendToTarget();
      // Released after sending, so the same object can be handed out again by the next obtain.
      release();
    }

    /** Releases this object, making it available for re-use. Must not be used after calling. */
    public final void release() {
      // References are cleared before pooling so an idle object holds no Message or wrapper.
      message = null;
      wrapper = null;
      HandlerWrapper.returnToPool(this);
    }

    public boolean sendAtFront(Handler handler) {
      // Places the message ahead of everything queued instead of ordering it by time.
      boolean result = handler.sendMessageAtFrontOfQueue((Message) wm.e(message));
      release();
      return result;
    }

    public PooledMessage init(Message message, HandlerWrapper wrapper) {
      this.message = message;
      this.wrapper = wrapper;
      return this;
    }

  }
}
