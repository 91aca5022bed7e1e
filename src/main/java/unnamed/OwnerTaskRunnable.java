/*
 * Lets an executor run a task owner's handler: run() reads owner.handler when it is called and
 * invokes handle() on it.
 */
package unnamed;

public final class OwnerTaskRunnable implements Runnable {
    public final TaskOwner owner;

    public OwnerTaskRunnable(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.handler.handle();
    }
}
