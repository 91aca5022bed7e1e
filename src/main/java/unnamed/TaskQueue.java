/*
 * Declares scheduling, posting, querying and cancelling of tasks. Task2 is the runnable handle
 * returned by the scheduling and creation methods and accepted by cancelTask.
 */
package unnamed;

public interface TaskQueue{
    interface Task2{
        void run();
    }
    public boolean hasPending(int connect);
    public Task2 scheduleTask(int send, int what, int i, Object delayed);
    public Task2 postTask(int out, Object next);
    public void removeTasks(Object toast);
    public Task2 createRepeating(int time, int i, int emitFlags);
    public boolean cancelTask(Task2 task);
    public boolean post(Runnable r);
    public Task2 createTask(int categoryItem);
    public boolean hasMessages(int X_ADDED); public boolean hasMessagesDelayed(int X_ADDED, long delay); public void clearMessages(int X_ADDED);
}
