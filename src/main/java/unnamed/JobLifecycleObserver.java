/*
 * Links a Job to a lifecycle object: start passes this observer to the lifecycle's a method,
 * complete passes it to d, and onDestroy cancels the job with no cause given.
 */
package unnamed;

public final class JobLifecycleObserver implements ScopeObserver {

    public final androidx.lifecycle.i lifecycle;

    public final Job job;

    public JobLifecycleObserver(androidx.lifecycle.i lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    public void cancelJob() {
        Job.DefaultImpls.cancel$default(this.job, null, 1, null);
    }

    @Override
    public void complete() {
        this.lifecycle.d(this);
    }

    @Override
    public void onDestroy(Bundle2 owner) {
        cancelJob();
    }

    @Override
    public void start() {
        this.lifecycle.a(this);
    }
}
