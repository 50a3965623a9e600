/*
 * Shows a confirm dialog only while the caller-owned showDialog flag is true. Dismissing it from
 * outside or with the dismiss button reports false through onDismiss. Confirming calls only
 * onSuccessButton, so the caller must clear showDialog there too.
 */
package qrscanner.component

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.material3.TextButton

@Composable
fun DeletAlertDialog(
    showDialog: Boolean,
    onDismiss: (Boolean) -> Unit,
    onSuccessButton: () -> Unit,
) {
    if (showDialog) {
        AlertDialog(
            onDismissRequest = {
                onDismiss(false)
            },
            confirmButton = {
                TextButton(
                    onSuccessButton,
                    content = DeleteAlertDialogSingletons.deleteButton
                )
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        onDismiss(false)
                    },
                    content = DeleteAlertDialogSingletons.cancelButton
                )
            },
            title = DeleteAlertDialogSingletons.title,
            text = DeleteAlertDialogSingletons.message,
        )
    }
}
