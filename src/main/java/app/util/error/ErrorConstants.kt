/*
 * The single app-wide source of the fallback error string resource, read as
 * ErrorConstants.DEFAULT_MESSAGE.
 */
package app.util.error

import androidx.annotation.StringRes
import com.galrebex.vida.qrscanner.R

object ErrorConstants {
    /** The message shown when an error carries no message resource. */
    @StringRes
    val DEFAULT_MESSAGE = R.string.error_status_unknown
}
