/*
 * Debounces Compose clicks: after each click the modifier disables itself for duration
 * milliseconds, then an effect re-enables it.
 */
package app.qrscanner.utils

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

fun Modifier.debounceClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    duration: Long = 300
): Modifier = composed {
    // Starts pressed when enabled is false; the effect below clears it after the first delay.
    var isPressed by remember { mutableStateOf(enabled.not()) }

    // Keyed on isPressed, so each click restarts it; with duration 300, a click at t=0 is
    // clickable again near t=300 ms.
    LaunchedEffect(isPressed) {
        if (isPressed) {
            delay(duration)
            isPressed = isPressed.not()
        }
    }

    Modifier.clickable(
        enabled = enabled && isPressed.not(),
        onClick = {
            isPressed = isPressed.not()
            onClick()
        }
    )
}
