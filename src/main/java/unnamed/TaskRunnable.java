/*
 * Calls two MeasurementService2 static methods on the session's c field: O with a null second
 * argument first, then l0.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final Session2 session;

    public TaskRunnable(Session2 session) {
        this.session = session;
    }

    @Override
    public final void run() {
        MeasurementService2.O(this.session.c, null);
        MeasurementService2.l0(this.session.c);
    }
}
