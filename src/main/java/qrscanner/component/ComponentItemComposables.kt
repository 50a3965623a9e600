/*
 * Supplies one composable lambda that draws the default Material info icon at full opacity, with
 * no content description.
 */
package qrscanner.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComponentItemComposables {
    val infoIconLambda: @Composable (() -> Unit) = {
        Icon(
            Icons.Default.Info,
            null,
        )
    }
}
