package qrscanner.component

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import b1.i_2

@Composable
fun DeletAlertDialog(
    showDialog: Boolean,
    onDismiss: (Boolean) -> Unit,
    onSuccessButton: () -> Unit,
) {
    // The caller owns showDialog. Dismissing only reports false through onDismiss, and confirming
    // never closes the dialog, so the caller must clear the flag.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = {
                onDismiss(false)
            },
            confirmButton = {
                i_2.c(
                    onSuccessButton,
                    content = DeleteAlertDialogSingletons.instance.deleteButton
                )
            },
            dismissButton = {
                i_2.c(
                    onClick = {
                        onDismiss(false)
                    },
                    content = DeleteAlertDialogSingletons.instance.cancelButton
                )
            },
            title = DeleteAlertDialogSingletons.instance.title,
            text = DeleteAlertDialogSingletons.instance.message,
        )
    }
}
