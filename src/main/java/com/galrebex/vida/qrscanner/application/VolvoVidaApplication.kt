/*
 * Application class that, after the base class setup, plants a Timber tree so that INFO and higher
 * logs reach Logger, along with throwables from error and warning logs.
 */
package com.galrebex.vida.qrscanner.application

import android.util.Log
import app.di.HiltApplicationBase
import app.qrscanner.utils.Logger
import timber.log.Timber

class VolvoVidaApplication : HiltApplicationBase() {

    override fun onCreate() {
        super.onCreate()

        Timber.plant(CrashReportingTree())
    }

    /** Forwards Timber logs to the crash logger. */
    private class CrashReportingTree : Timber.Tree() {
        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
        ) {
            // Skip verbose and debug logs.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }

            // Untagged messages are not forwarded, though their throwable still is.
            if (tag != null) {
                Logger.log(priority, tag, message)
            }

            if (t != null) {
                // Throwables logged at INFO or ASSERT priority are dropped.
                when (priority) {
                    Log.ERROR -> {
                        Logger.logError(t)
                    }

                    Log.WARN -> Logger.logWarning(t)
                }
            }
        }
    }
}
