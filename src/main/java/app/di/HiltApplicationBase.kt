/*
 * Creates the singleton graph through ApplicationComponentManager, which makes it on the first
 * request and returns that same instance afterwards.
 */
package app.di

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the application: holds the singleton component that hilt-android's managers reach through the
 * application, as Hilt's generated application base would.
 */
abstract class HiltApplicationBase : Application(), GeneratedComponentManagerHolder {
    /**
     * The lambda captures this application, which the graph needs to build the database and the
     * data store.
     */
    private val componentManager = ApplicationComponentManager { SingletonGraph(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
