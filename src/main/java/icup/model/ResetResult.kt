/*
 * Outcome of a vehicle reset. Failure's code may be null, so callers need a fallback message.
 */
package icup.model

import androidx.annotation.StringRes

/**
 * A vehicle reset: done, or the string resource telling why not.
 */
sealed class ResetResult {
    data object Success : ResetResult()
    data class Failure(@StringRes val code: Int?) : ResetResult()
}
