package app.licenseupdate

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.zallalio.R

/**
 * The default text is read from resources at composition. The title stays fixed whatever text is
 * passed.
 */
@Composable
fun SuccessDialog(
    successMessage : String = stringResource(R.string.success_dialog_title),
    onDismiss: () -> Unit, onConfirm: () -> Unit
) {
    // The confirm slot holds only an icon, so OK is the only button. It calls onConfirm, while
    // back or outside taps call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Icon(imageVector = Icons.Default.Done, contentDescription = "")
        },
        dismissButton = {
            TextButton(onClick = onConfirm) {
                Text("OK")
            }
        },
        title = {
            Text(text = stringResource(R.string.success_dialog_title))
        },
        text = {
            Text(text = successMessage)
        }
    )
}
