/*
 * Both parameters are covariant and Nothing fills the unused side, so a Success<String> fits any
 * Outcome<String, F>.
 */
package result

/**
 * Either a success value or a failure value; isSuccess tells which.
 */
sealed class Outcome<out S, out F> {
    data class Success<out S>(val value: S) : Outcome<S, Nothing>()
    data class Failure<out F>(val value: F) : Outcome<Nothing, F>()

    fun isSuccess() = this is Success
}
