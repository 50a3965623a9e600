/*
 * Keeps one shared composable drawing a half-transparent info icon whose null content description
 * leaves it out of accessibility announcements.
 */
package qrscanner.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

internal object ClaimExistViewSingletons {
    val existViewLambda:
    @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null, modifier = Modifier.alpha(0.5f)
        )
    }
}
