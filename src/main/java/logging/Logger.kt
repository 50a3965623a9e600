/*
 * Thin wrappers over Timber debug logging; nothing is output unless a Timber tree is planted.
 */
package logging

import timber.log.Timber

/** One-argument debug log used by the activities. */
object Logger {
    fun log(message: String) = Timber.d(message)
}

/** Tagged debug log. */
object DebugLogger {
    fun log(tag: String, message: String) = Timber.tag(tag).d(message)
}
