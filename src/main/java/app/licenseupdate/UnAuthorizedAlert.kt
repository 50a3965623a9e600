/*
 * Shows a modal alert with a caller-supplied title and message while visible is true, and reports
 * both ways of closing it, tapping outside or back and the OK button, through onDismiss(false).
 */
package app.licenseupdate

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.zallalio.R

@Composable
fun UnAuthorizedAlert(
    visible: Boolean,
    onDismiss: (Boolean) -> Unit,
    title: String,
    message: String,
    onSuccessButton: () -> Unit
) {
    // Nothing is composed when visible is false, so the caller's own state decides whether the
    // dialog appears again.
    if (visible) {
        AlertDialog(
            onDismissRequest = {
                onDismiss(false)
            },
            confirmButton = {
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        onDismiss(false)
                    }
                ) {
                    Text(stringResource(id = R.string.ok))
                }
            },
            title = {
                Text(title)
            },
            text = {
                Text(text = message)
            }
        )

    }
}
