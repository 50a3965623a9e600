package app.cachekey

import coil.request.Options

/**
 * Interface for custom cache key generation strategies.
 * Implementations of this interface define how cache keys are generated
 * for specific data types.
 *
 * @param T The type of data (e.g., [android.net.Uri], [java.io.File]) that this generator can create cache keys for.
 */
interface CacheKeyGenerator<in T> {
    /**
     * Generates a cache key for the given [value] of type [T].
     *
     * @param value The data (e.g., URI, file path) to generate the cache key for.
     * @param options Provides access to the Android context used while generating the key.
     * @return A string key used to identify the value in the cache.
     */
    fun generateKey(value: T , options: Options): String
}
