/*
 * Holds a reusable composable lambda that draws the Material filled Info icon at half opacity,
 * with a null content description that marks it as decorative.
 */
package qrscanner.component

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.draw.alpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object GalreBexAppContentSingletons {

  val appContentComposable: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Info,
      modifier = Modifier.alpha(0.5f),
      contentDescription = null,
    )
  }

}
