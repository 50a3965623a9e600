/*
 * Sealed, so a when over a Resource covers Idle, Loading and Success without an else.
 */
package resource

/**
 * Stored data read for a screen: nothing yet, being read, or read.
 */
sealed class Resource<out T> {
    data object Idle : Resource<Nothing>()
    data object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
}
