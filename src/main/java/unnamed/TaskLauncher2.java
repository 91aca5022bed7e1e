/*
 * Declares starting a Task2 on an Executor with TaskOptions, possibly throwing TaskException.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface TaskLauncher2 {
    Task2 launch(Executor executor, TaskOptions taskOptions) throws TaskException;
}
