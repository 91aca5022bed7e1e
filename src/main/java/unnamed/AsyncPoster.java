/*
 * Wraps each enqueued subscription and event in a pending post, queues it, and submits this
 * runnable to the bus executor once per post. Each run takes one post and has the bus deliver it.
 */
package unnamed;

public class AsyncPoster implements Runnable, ResultValue {

    public final PendingPostQueue queue;
    public final EventBus eventBus;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        queue.enqueue(pendingPost);
        eventBus.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        // Each enqueue schedules exactly one run, so an empty queue here means runs and posts have
        // fallen out of step.
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }
}
