/*
 * Shows a modal progress indicator in a dialog that fades in from 30% opacity when visible becomes
 * true and fades out when it turns false.
 */
package qrscanner.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun DialogProgress(
    visible: Boolean,
    onDismiss: (Boolean) -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(initialAlpha = 0.3f),
        exit = fadeOut()
    ) {
        // Back presses and outside taps cannot close it. Any dismiss request only reports false to
        // onDismiss, so the caller must update visible.
        Dialog(
            onDismissRequest = { onDismiss(false) },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ){
            CiruclarProgressIndicator()
        }
    }
}
