/*
 * Releases one use of a shared service connection while holding the manager's lock. The last user
 * unbinds the service and clears the manager's service, connection and bound flag. Earlier users
 * only decrement the active call count.
 */
package unnamed;

public final class ServiceUnbinder extends ServiceTask {
    public final ServiceConnectionManager manager;

    public ServiceUnbinder(ServiceConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void unbind() {
        synchronized (ServiceConnectionManager.getLock(this.manager)) {
            // A count already at or below zero skips the decrement and unbinds. A count of 2 drops
            // to 1 and leaves the connection open, while a count of 1 drops to 0 and unbinds.
            if (ServiceConnectionManager.getActiveCallCount(this.manager).get() <= 0 || ServiceConnectionManager.getActiveCallCount(this.manager).decrementAndGet() <= 0) {
                if (ServiceConnectionManager.getService(this.manager) != null) {
                    ServiceConnectionManager.getLogger(this.manager).d("Unbind from service.");
                    ServiceConnectionManager.getContext(this.manager).unbindService(ServiceConnectionManager.getServiceConnection(this.manager));
                    ServiceConnectionManager.setBound(this.manager, false);
                    ServiceConnectionManager.setService(this.manager, null);
                    ServiceConnectionManager.setServiceConnection(this.manager, null);
                }
                // onUnbound runs whenever this branch is taken, even when no service was held.
                ServiceConnectionManager.onUnbound(this.manager);
            } else {
                ServiceConnectionManager.getLogger(this.manager).d("Leaving the connection open for other ongoing calls.");
            }
        }
    }
}
