/*
 * Shows a progress spinner in a dialog that fades in from 30% alpha while visible is true and
 * fades out when it turns false. Back presses and outside taps do not dismiss it, so hiding it is
 * up to the caller's visible flag. Any dismiss request that still arrives calls onDismiss with
 * false.
 */
package app.licenseupdate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun DialogProgress(visible: Boolean, onDismiss: (Boolean) -> Unit) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(initialAlpha = 0.3f),
        exit = fadeOut()
    ) {
        Dialog(
            onDismissRequest = {
                onDismiss.invoke(false)
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            CircularProgressIndicator()
        }
    }

}
