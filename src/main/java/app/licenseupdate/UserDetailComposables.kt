/*
 * Provides one shared composable that renders the Submit label from string resources, shaped as
 * RowScope content for a button slot.
 */
package app.licenseupdate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.zallalio.R

internal object UserDetailComposables {

    @JvmField
    val submitLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.Submit),
        )
    }
}
