/*
 * Wraps an executor so that after shutdown new tasks are dropped and queued ones are skipped when
 * they come to run.
 */
package app.qrscanner.utils

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ShutdownAwareExecutor(private val executor: Executor) : Executor {
    private val shutdownFlag = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (shutdownFlag.get()) return
        executor.execute {
            // Checked again on the worker thread, since shutdown may happen between queuing and
            // running.
            if (shutdownFlag.get()) return@execute
            command.run()
        }
    }

    fun shutdown() {
        shutdownFlag.set(true)
    }
}
