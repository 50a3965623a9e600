/*
 * Turns a status into the string resource shown to the user, treating HTTP codes and error-body
 * statuses alike.
 */
package util

import androidx.annotation.StringRes
import com.galrebex.vida.qrscanner.R

object ErrorMapper {
    /** Error-table codes of a failed claim and software fetch, and of its socket timeout. */
    const val P2P_ERROR = "P2P_ERROR"
    const val DP2P_ERROR = "DP2P_ERROR"

    /**
     * The message shown for an HTTP status, or for the status an error body carries.
     */
    @StringRes
    fun map(code: Int): Int = when (code) {
        // Every code from 500 to 599 shares the server message, so 502 and 500 read alike, while
        // codes such as 3012 fall to unknown.
        400 -> R.string.error_status_bad_request
        401 -> R.string.error_status_unauthorized
        403 -> R.string.error_status_forbidden
        404 -> R.string.error_status_not_found
        409 -> R.string.error_status_conflict
        498 -> R.string.error_status_session_expired
        in 500..599 -> R.string.error_status_server
        else -> R.string.error_status_unknown
    }
}
