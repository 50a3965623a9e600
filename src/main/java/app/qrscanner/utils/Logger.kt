/*
 * Forwards app logging to Firebase Crashlytics: messages become custom keys and exceptions become
 * non-fatal reports.
 */
package app.qrscanner.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class Logger {
    companion object {
        fun log(severity: Int, tag: String, message: String) {
            // Severity is ignored, and a later message under the same tag replaces the earlier
            // value.
            Firebase.crashlytics.setCustomKey(tag, message)
        }

        fun logError(exception: Throwable?) {
            exception?.let { FirebaseCrashlytics.getInstance().recordException(exception) }
        }

        /**
         * Recorded the same way as errors; a null exception is dropped.
         */
        fun logWarning(exception: Throwable?) {
            exception?.let { FirebaseCrashlytics.getInstance().recordException(exception) }
        }
    }
}
