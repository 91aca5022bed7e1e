/*
 * Builds a task from the modifier and TaskType.fromCode(1) and starts it, but only while the
 * modifier's node is attached.
 */
package unnamed;

public abstract class TaskLauncher {
    public static final void launchIfEnabled(DrawModifier modifier) {
        if (modifier.getNode().isAttached()) {
            Task task = TaskFactory.createTask(modifier, TaskType.fromCode(1));
            task.start();
        }
    }
}
