package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One shared pool of background threads for file and package work. */
object ThreadPool {
    private val pool: ExecutorService by lazy {
        Executors.newFixedThreadPool(maxOf(2, Runtime.getRuntime().availableProcessors()))
    }

    fun executor(): ExecutorService = pool
}
