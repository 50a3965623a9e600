/*
 * Exposes the IO dispatcher through a getter that reads it on each access.
 */
package di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProviders {
    val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
