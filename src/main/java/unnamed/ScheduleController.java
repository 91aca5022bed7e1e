/*
 * Passes schedule requests to a Scheduler that may be set at any time. It returns
 * EmptyCancellable.INSTANCE whenever no scheduler is set or the scheduler returns null.
 */
package unnamed;

public final class ScheduleController {

    public Scheduler scheduler;

    public interface Cancellable {
        void cancel();
    }

    public interface Scheduler {
        Cancellable schedule(int i, long j);
    }

    public final Cancellable schedule(int taskId, long delay) {
        Scheduler scheduler = this.scheduler;
        if (scheduler != null) {
            Cancellable schedule = scheduler.schedule(taskId, delay);
            if (schedule != null) {
                return schedule;
            }
        }
        return EmptyCancellable.INSTANCE;
    }

    public final void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
