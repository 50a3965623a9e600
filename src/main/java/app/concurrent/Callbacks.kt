/*
 * Single-method callbacks for a failed scheduling attempt. As fun interfaces, each can be passed
 * as a Kotlin lambda.
 */
package app.concurrent

/** Read when scheduling a task has failed. */
fun interface BooleanCondition {
    fun isMet(): Boolean
}

/** Run in place of the error handler when the condition is met. */
fun interface FallbackAction {
    fun run()
}

/** Given the failure when the condition is not met. */
fun interface ErrorHandler {
    fun handle(error: RuntimeException)
}
