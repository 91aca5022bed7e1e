/*
 * Builds a dependency graph of startup tasks keyed by class canonical name and sorts it once in
 * setupTasks. start then launches the tasks in that order, and each task's completion counts down
 * the latches of the tasks that depend on it. setupTasks must run first, because start does
 * nothing while sortedTasks is null.
 */
package unnamed

import android.content.Context
import java.util.LinkedList

/**
 * Registers startup tasks, orders them by their dependencies and runs them,
 * releasing each dependent task once the task it waits on has finished.
 */
internal class StartupManager {

    /**
     * The key is nullable because canonicalName is null for anonymous and local classes; a second
     * task of the same class replaces the first here.
     */
    private val tasksByName: HashMap<String?, ItemProvider> = hashMapOf()

    /**
     * Maps a dependency to the tasks waiting on it, for both the sort and the runtime countdown.
     */
    private val dependents: HashMap<ItemProvider, MutableList<ItemProvider>> = hashMapOf()
    private val inDegrees = HashMap<ItemProvider, Int>()

    private var sortedTasks: List<ItemProvider>? = null

    private fun registerTask(task: ItemProvider) {
        tasksByName[task.javaClass.canonicalName] = task
        AppLog.log(" install task, taskName = ${task.javaClass.canonicalName}")
        dependents[task] = mutableListOf<ItemProvider>()
        // A name listed twice in items counts twice, which matches the two edges added for it.
        inDegrees[task] = task.items.size
    }

    private fun addDependent(task: ItemProvider, dependency: ItemProvider) {
        dependents[dependency]?.add(task)
    }

    fun setupTasks(tasks: List<ItemProvider>) {
        for (task in tasks) {
            registerTask(task)
        }
        // Linking happens in a second pass so that a task may depend on one listed after it.
        for (task in tasks) {
            for (dependencyName in task.items) {
                val dependencyTask = tasksByName[dependencyName]
                dependencyTask?.let {
                    addDependent(task, it)
                } ?: run {
                    throw IllegalStateException(
                        "StartupManager, task $task depend on $dependencyName, but dependencies task not exit"
                    )
                }
            }
        }
        sortedTasks = sortTasks()
    }

    fun start(context: Context) {
        sortedTasks?.forEach { task ->
            task.execute(context) {
                countDownDependents(task)
            }
        }
    }

    private fun countDownDependents(task: ItemProvider) {
        dependents[task]?.forEach { dependentTask ->
            dependentTask.getLatch().countDown()
        }
    }

    // Kahn's topological sort over the in-degree table
    private fun sortTasks(): List<ItemProvider> {
        val queue = LinkedList<ItemProvider>()
        val sortedTasks = mutableListOf<ItemProvider>()

        for ((task, degree) in inDegrees) {
            if (degree == 0) {
                queue.add(task)
            }
        }

        // Example: A has no items and B depends on A, so A=0 and B=1; polling A drops B to 0 and
        // queues it, giving [A, B].
        while (queue.isNotEmpty()) {
            val task = queue.poll()
            sortedTasks.add(task)

            dependents[task]?.forEach { dependent ->
                inDegrees[dependent] = (inDegrees[dependent] ?: 0) - 1
                if (inDegrees[dependent] == 0) {
                    queue.add(dependent)
                }
            }
        }

        // A task in a cycle never reaches zero, so it is never queued and the sorted list comes
        // out short.
        if (sortedTasks.size != inDegrees.size) {
            throw IllegalStateException("StartupManager: Cycle detected in task dependencies")
        }
        AppLog.log("topological sort success, sortedTasks = $sortedTasks")
        return sortedTasks
    }

    companion object {
        val instance: StartupManager get() = INSTANCE

        private val INSTANCE: StartupManager = StartupManager()
    }
}
