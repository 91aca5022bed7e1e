/*
 * Runs Kotlin function tasks after a delay, either on the main looper or on a background
 * HandlerThread, and offers a few view helpers. The handlers and the thread come from LazyFactory
 * and are read through getValue. Building the worker handler starts the thread first. postIfIdle
 * and replaceAndPost share the pending flag under the object's lock. postIfIdle drops new tasks
 * while one is waiting; replaceAndPost clears the worker queue and the flag before it posts.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DelayedTaskRunner {
    public final Lazy handlerThread = LazyFactory.create(() -> createHandlerThread());
    public final Lazy workerHandler;
    public final Lazy mainHandler;
    /**
     * Cleared in resetAndRun on the worker thread without the lock; volatile makes that write
     * visible to later postIfIdle calls.
     */
    public volatile boolean pending;

    public DelayedTaskRunner() {
        DelayedTaskRunner runner = this;
        workerHandler = LazyFactory.create(() -> createWorkerHandler(runner));
        mainHandler = LazyFactory.create(() -> createMainHandler());
    }

    public final void postOnMain(final long delayMs, final Function0 task) {
        postWithDelay(delayMs, task, getMainHandler());
    }

    public final void postWithDelay(final long delayMs, final Function0 task, Handler handler) {
        // A delay of zero or less still posts instead of running inline, so the task runs on the
        // handler's thread at a later loop turn; for example 0 uses post, while 300 uses
        // postDelayed with 300 ms.
        if (delayMs <= 0) {
            handler.post(() -> runNow(task));
        } else {
            handler.postDelayed(() -> runDelayed(task), delayMs);
        }
    }

    // Ignored while a task posted here is still waiting to run.
    public final synchronized void postIfIdle(final long delayMs, final Function0 task) {
        if (pending) {
            return;
        }
        pending = true;
        final DelayedTaskRunner self = this;
        getWorkerHandler().postDelayed(() -> resetAndRun(self, task), delayMs);
    }

    public final Handler getWorkerHandler() {
        return (Handler) workerHandler.getValue();
    }

    public final Handler getMainHandler() {
        return (Handler) mainHandler.getValue();
    }

    public final HandlerThread getHandlerThread() {
        return (HandlerThread) handlerThread.getValue();
    }

    public static final void runNow(final Function0 task) {
        if (task != null) {
            task.invoke();
        }
    }

    public static final void runDelayed(final Function0 task) {
        if (task != null) {
            task.invoke();
        }
    }

    public static final void resetAndRun(final DelayedTaskRunner runner, final Function0 task) {
        // Cleared before the task runs, so the task itself may call postIfIdle again and be
        // accepted.
        runner.pending = false;
        if (task != null) {
            task.invoke();
        }
    }

    public static final Handler createWorkerHandler(final DelayedTaskRunner runner) {
        // The thread is started before getLooper, which returns null for a thread that is not
        // alive.
        runner.getHandlerThread().start();
        return new Handler(runner.getHandlerThread().getLooper());
    }

    public static final Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static final HandlerThread createHandlerThread() {
        return new HandlerThread("Util-threadHandler");
    }

    public final synchronized void replaceAndPost(final long delayMs, final Function0 task) {
        // A null token removes every queued callback and message, including a waiting postIfIdle
        // task; pending is reset so that postIfIdle is not left blocked by a task that will never
        // run.
        getWorkerHandler().removeCallbacksAndMessages(null);
        pending = false;
        postWithDelay(delayMs, task, getWorkerHandler());
    }

    // The view helpers the older new-order screen calls on this class: a click handled at most
    // once per 500 ms, and a text or text colour set only when it changes.
    public static void throttleClick(View view, Function1<? super View, Unit> action) {
        ViewUtils2.throttleClick(view, 500L, action);
    }

    public static void setTextDiff(TextView view, CharSequence value) {
        TextDiffKt.setTextDiff(view, value);
    }

    public static void setTextColorDiff(TextView view, int color) {
        TextDiffKt.setTextColorDiff(view, color);
    }
}
