/*
 * Shows a yes/no Material 3 alert dialog with a fixed "Confirmation" title and the caller's
 * message. Each button forwards to its own callback.
 */
package app.licenseupdate

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ConfirmationDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    onDismiss: () -> Unit,
    message: String,
) {
    // Tapping outside the dialog or pressing back calls onDismissRequest rather than onDismiss, so
    // the two ways of dismissing can be handled separately.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirmation) { Text("Yes") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("No") } },
        title = { Text("Confirmation") },
        text = { Text(text = message) },
    )
}
