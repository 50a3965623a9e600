/*
 * Shows an alert dialog with the given title and message only while showAlert is true, keeping no
 * visibility state of its own, so the caller must set showAlert to false after onDismiss(false) to
 * hide it.
 */
package qrscanner.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun UnAuthorizedAlert(
    showAlert: Boolean,
    onDismiss: (Boolean) -> Unit,
    title: String,
    message: String,
    onSuccessButton: () -> Unit
) {
    // When false nothing is composed, so the dialog disappears on the next recomposition.
    if (showAlert) {
        // An outside tap, back, and the dismiss button all report false; the button also calls
        // onSuccessButton first.
        AlertDialog(
            onDismissRequest = { onDismiss(false) },
            confirmButton = UnAuthorizedAlertSingletons.unAuthorizedComposable,
            dismissButton = {
                TextButton(
                    onClick = {
                        onSuccessButton()
                        onDismiss(false)
                    },
                    content = UnAuthorizedAlertSingletons.unAuthorizedButtonComposable
                )
            },
            title = { Text(text = title) },
            text = { Text(text = message) }
        )
    }
}
