/*
 * Keeps an empty composable and an Okay button label as singleton fields, so dialogs reuse the
 * same lambda instances.
 */
package app.licenseupdate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.zallalio.R
import theme.ColorPalette

internal object UnAuthorizedAlertComposables {

    @JvmField
    val emptyLambda: @Composable () -> Unit = { }

    /**
     * The text color comes from ColorPalette.primaryColor instead of the button's default content
     * color.
     */
    @JvmField
    val okayLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.Okay),
            color = ColorPalette.primaryColor,
        )
    }
}
