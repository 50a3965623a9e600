/*
 * States a vehicle or claim lookup passes through. SoftwareDetailCollector emits Error for a
 * failed fetch, Failure for a failed store, and Loading when the reply has no VIN.
 */
package app.claim.state

import androidx.annotation.StringRes

/**
 * A vehicle or claim lookup. Error carries the string resource to show and the HTTP or body
 * status; Failure is an unexpected throw with nothing to tell.
 */
sealed class ClaimDetailState<out T> {
    data object Idle : ClaimDetailState<Nothing>()
    data object Loading : ClaimDetailState<Nothing>()
    data class Success<out T>(val data: T) : ClaimDetailState<T>()
    data class Error(
        @StringRes val messageRes: Int? = null,
        val code: Int? = null,
    ) : ClaimDetailState<Nothing>()
    data object Failure : ClaimDetailState<Nothing>()
}
