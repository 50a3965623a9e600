/*
 * Shows a confirm/cancel alert dialog only while visible is true, so the caller owns that flag.
 * Confirming calls onSuccessButton. Cancelling or tapping outside calls onDismiss(false).
 */
package qrscanner.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.qrscanner.R

@Composable
fun IgnoreUpdateDialog(visible: Boolean,onDismiss:(Boolean)->Unit, onSuccessButton:()->Unit){
    if(visible){
        AlertDialog(
            onDismissRequest = {
                onDismiss(false)// Close the dialog when clicked outside
            },
            confirmButton = {
                Button(onClick = onSuccessButton, content = {
                    Text(stringResource(R.string.kMakeSureLeave))
                })
            },
            dismissButton = {
                Button(onClick = { onDismiss(false) }, content = {
                    Text(stringResource(R.string.kCancel))
                })
            },
            title = {
                Text(text = stringResource(R.string.kIgnoring))
            },
            text = {
                Text(stringResource(R.string.kIgnoreProcess))
            },

            )
    }
}
