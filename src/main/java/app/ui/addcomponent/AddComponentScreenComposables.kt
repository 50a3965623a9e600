/*
 * Reusable Compose content lambdas for a screen: button bodies for `RowScope`, a title for
 * `LazyItemScope` and plain text labels. Each lambda reads its text, colours and icon from Android
 * resources when it is composed, so it only runs inside composition. Callers pass these values
 * into content slots, and sizes come from `Dimens`.
 */
package app.ui.addcomponent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.qrscanner.R
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Color
import theme.Dimens

internal object AddComponentScreenComposables {
    /**
     * Blue text at `fontSizeM`, matching the blue tint of the scan button.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.kCancel),
                color = colorResource(id = R.color.blue),
                fontSize = Dimens.fontSizeM,
            )
        }
    /**
     * The icon has a null `contentDescription`, so the text beside it is what accessibility
     * services read. The `Spacer` of `Dimens.iconSpacing` keeps the icon and text apart.
     */
    val scanButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_qrcode),
                contentDescription = null,
                tint = colorResource(id = R.color.blue),
            )
            Spacer(modifier = Modifier.width(Dimens.iconSpacing))
            Text(
                text = stringResource(R.string.Pjd_4R_6YB_normalTitle),
                color = colorResource(id = R.color.blue),
            )
        }

    /**
     * Needs a lazy-list item scope. It uses the fixed `Color.DarkGray` rather than a colour
     * resource.
     */
    val titleContent: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.aGw_hh_VUf_text),
                color = Color.DarkGray,
                fontSize = Dimens.fontSizeXl,
            )
        }
    /**
     * The three label lambdas take no receiver and set no colour or size, so they pick up the
     * defaults of whatever slot hosts them.
     */
    val partNumberLabelContent: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.w7O_RG_rL0_text))
        }
    val serialNumberLabelContent: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.kkk_E5_JZS_text))
        }
    val componentNameLabelContent: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.Qqe_p6_8wB_text))
        }
}
