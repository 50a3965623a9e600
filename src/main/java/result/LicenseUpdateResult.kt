/*
 * Only the PIN reset outcomes exist: success, or failure carrying an optional string resource for
 * its message.
 */
package result

import androidx.annotation.StringRes

/**
 * The outcome of a licence-number update, an account setup or a PIN reset.
 */
sealed class LicenseUpdateResult {
    data object ResetPinSuccess : LicenseUpdateResult()
    data class ResetPinFailure(@StringRes val errorMessage: Int?) : LicenseUpdateResult()
}
