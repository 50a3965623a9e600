/*
 * Provides two composable slots: one that draws nothing, and a RowScope button label that shows
 * the kOK string in ColorPalette.primaryColor.
 */
package qrscanner.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.qrscanner.R
import theme.ColorPalette

object UnAuthorizedAlertSingletons {

  val unAuthorizedComposable: @Composable () -> Unit = {}

  val unAuthorizedButtonComposable: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.kOK),
      color = ColorPalette.primaryColor,
    )
  }
}
