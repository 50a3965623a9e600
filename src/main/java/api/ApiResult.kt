/*
 * The result type of one backend call: Idle before any call, Loading while it runs,
 * LoadStateSuccess with a body that may be null, or Error.
 */
package api

import androidx.annotation.StringRes

/**
 * One backend call's outcome. Error carries the reply's text, the string resource shown for it
 * (null when no reply arrived) and the HTTP or body status.
 */
sealed class ApiResult<out T> {
    data object Idle : ApiResult<Nothing>()
    data object Loading : ApiResult<Nothing>()
    data class LoadStateSuccess<out T>(val data: T?) : ApiResult<T>()
    data class Error(
        val message: String,
        @StringRes val messageRes: Int? = null,
        val code: Int? = null,
    ) : ApiResult<Nothing>()
}
