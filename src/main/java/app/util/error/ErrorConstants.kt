package app.util.error

import androidx.annotation.StringRes
import com.galrebex.vida.qrscanner.R

object ErrorConstants {
    /** The message shown when an error carries no status. */
    @StringRes
    val DEFAULT_CODE = R.string.error_status_unknown
}
