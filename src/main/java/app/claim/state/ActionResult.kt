/*
 * States of a component-list request. Unlike ClaimDetailState's Error, this Error requires a
 * message resource, and Success holds non-null data.
 */
package app.claim.state

import androidx.annotation.StringRes

/**
 * A claim's component list. Empty means the reply had no list; Error carries the HTTP or body
 * status and the string resource to show.
 */
sealed class ActionResult<out T> {
    data object Idle : ActionResult<Nothing>()
    data object Loading : ActionResult<Nothing>()
    data object Empty : ActionResult<Nothing>()
    /**
     * Failure carries no status and no message.
     */
    data object Failure : ActionResult<Nothing>()
    data class Success<out T>(val data: T) : ActionResult<T>()
    data class Error(
        val statusCode: Int? = null,
        @StringRes val messageRes: Int,
    ) : ActionResult<Nothing>()
}
