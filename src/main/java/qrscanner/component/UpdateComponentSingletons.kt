/*
 * Supplies ready-made composable slot lambdas: RowScope button contents for cancel and scan, a
 * LazyItemScope title and three plain text labels, each reading its text from string resources
 * during composition.
 */
package qrscanner.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.qrscanner.R
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Color
import theme.Dimens

object UpdateComponentSingletons {

  val cancelButtonComposable: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.kCancel),
      color = colorResource(id = R.color.blue),
      fontSize = Dimens.fontSizeM,
    )
  }

  /**
   * The LazyItemScope receiver means this title can only be invoked where such a scope is
   * available, such as inside a lazy list item.
   */
  val titleComposable: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.v0m_2R_dmy_text),
      color = Color.DarkGray,
      fontSize = Dimens.fontSizeXl,
    )
  }

  /**
   * The icon and its label sit side by side in the row, with a Dimens.spacingS gap between them,
   * and both are tinted the same blue.
   */
  val scanButtonComposable: @Composable RowScope.() -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_qrcode),
      contentDescription = null,
      tint = colorResource(id = R.color.blue),
    )
    Spacer(Modifier.width(Dimens.spacingS))
    Text(
      text = stringResource(R.string.Pjd_4R_6YB_normalTitle),
      color = colorResource(id = R.color.blue),
    )
  }

  /**
   * The three label lambdas take no receiver and set no colour or size, so they inherit the
   * surrounding text style.
   */
  val partNumberLabelComposable: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.faD_0X_IEr_text),
    )
  }

  val serialNumberLabelComposable: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string._5xR_1O_6US_text),
    )
  }

  val componentNameLabelComposable: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.Qqe_p6_8wB_text),
    )
  }

}
