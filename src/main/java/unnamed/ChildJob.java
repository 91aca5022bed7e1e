/*
 * Read-only job node that counts itself plus its nested jobs and calls release once that count
 * reaches zero. nestedCount starts at 1 for the job itself, onNestedActivated adds one, and
 * onNestedDeactivated subtracts one. dispose gives up the job's own share before the base dispose
 * runs. recordModified rejects every write, and takeNested creates a NestedChildJob with this job
 * as its parent.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ChildJob extends JobNode {
    public final Function1 handler;
    public int nestedCount;

    public ChildJob(int id, IdSet invalid, Function1 handler) {
        super(id, invalid, null);
        this.handler = handler;
        nestedCount = 1;
    }

    @Override
    public void dispose() {
        // The isDisposed check stops a second dispose from decrementing the count twice and
        // releasing early.
        if (!isDisposed()) {
            onNestedDeactivated(this);
            super.dispose();
        }
    }

    @Override
    public Function1 getHandler() {
        return handler;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Function1 getWriteHandler() {
        return null;
    }

    @Override
    public void onNestedActivated(JobNode node) {
        nestedCount++;
    }

    @Override
    public void onNestedDeactivated(JobNode node) {
        // released once this job and all of its nested jobs are gone
        if (--nestedCount == 0) {
            release();
        }
    }

    @Override
    public void onObjectsInitialized() {}

    @Override
    public void recordModified(TrackedState state) {
        // writes are not allowed here
        JobNodes.reportReadOnlyWrite();
        throw new UnreachableException();
    }

    @Override
    public JobNode takeNested(Function1 handler) {
        JobNodes.validateOpen(this);
        // The nested job reuses this job's id and invalid set.
        return new NestedChildJob(getId(), getInvalid(), handler, this);
    }
}
