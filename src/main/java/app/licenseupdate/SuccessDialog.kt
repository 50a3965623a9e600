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
    text : String = stringResource(R.string.success_dialog_title),
    onDismissRequest: () -> Unit, onDismiss: () -> Unit
) {
    // The confirm slot holds only an icon, so OK is the only button. It calls onDismiss, while
    // back or outside taps call onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Icon(imageVector = Icons.Default.Done, contentDescription = "")
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = {
            Text(text = "Text Copied")
        },
        text = {
            Text(text = text)
        }
    )
}
