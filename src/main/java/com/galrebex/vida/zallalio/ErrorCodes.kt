/*
 * Fixed string resource ids, fit for places such as ResetResult.Failure that carry a message as a
 * resource.
 */
package com.galrebex.vida.zallalio

import androidx.annotation.StringRes

/**
 * Messages for failures that carry no usable status.
 */
object ErrorCodes {
    @StringRes
    val UNKNOWN = R.string.error_status_unknown

    @StringRes
    val NOT_FOUND = R.string.error_status_not_found
}
