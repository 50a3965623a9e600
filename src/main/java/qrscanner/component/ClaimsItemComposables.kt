/*
 * Provides three composable lambdas that each draw the default Material info icon at half opacity.
 * Each passes no content description, so accessibility services treat the icon as decorative. The
 * three bodies are identical.
 */
package qrscanner.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

object ClaimsItemComposables {
    val infoIconLambda1: @Composable (() -> Unit) = {
        Icon(
            Icons.Default.Info,
            null,
            Modifier.alpha(0.5f),
        )
    }
    val infoIconLambda2: @Composable (() -> Unit) = {
        Icon(
            Icons.Default.Info,
            null,
            Modifier.alpha(0.5f),
        )
    }
    val infoIconLambda3: @Composable (() -> Unit) = {
        Icon(
            Icons.Default.Info,
            null,
            Modifier.alpha(0.5f),
        )
    }
}
