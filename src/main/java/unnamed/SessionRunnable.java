/*
 * Runs a delayed task away from the main thread, and executes it only if it was scheduled, after
 * first clearing its scheduled time.
 */
package unnamed;

public final class SessionRunnable implements Runnable {
    public final ComponentApi dispatcher;
    public final DelayedTask session;

    public SessionRunnable(DelayedTask session, ComponentApi dispatcher) {
        this.dispatcher = dispatcher;
        this.session = session;
    }

    @Override
    public final void run() {
        // Runs on every call, so a re-posted run calls prepare again.
        this.dispatcher.prepare();
        if (ThreadUtils.isMainThread()) {
            // re-post so the work runs off the main thread
            this.dispatcher.getScheduler().post(this);
            return;
        }
        boolean postNow = this.session.isScheduled();
        DelayedTask.setScheduledTime(this.session, 0L);
        if (postNow) {
            this.session.execute();
        }
    }
}
