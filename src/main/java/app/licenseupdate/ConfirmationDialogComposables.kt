/*
 * Holds reusable Compose content for a confirmation dialog: the confirm and dismiss button labels
 * and the message body, each reading its text from string resources.
 */
package app.licenseupdate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.zallalio.R
import theme.ColorPalette

object ConfirmationDialogComposables {
    /**
     * The RowScope receiver matches the content type that Material buttons take, and both labels
     * share the palette's button text color.
     */
    val confirmLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.confirmation_dialog_confirm), color = ColorPalette.buttonTextColor)
    }

    val dismissLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirmation_dialog_dismiss), color = ColorPalette.buttonTextColor) }

    val messageLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.confirmation_dialog_message),
        )
    }
}
