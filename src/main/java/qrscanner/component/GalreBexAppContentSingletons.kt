package qrscanner.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object GalreBexAppContentSingletons {

  /**
   * Null contentDescription marks the icon as decorative for accessibility.
   */
  val appContentComposable: @Composable () -> Unit = {
    Icon(
      imageVector = z0.e_2.a(y0.a_2.a.a()),
      modifier = q1.a_2.a(Modifier, 0.5f),
      contentDescription = null,
    )
  }

}
