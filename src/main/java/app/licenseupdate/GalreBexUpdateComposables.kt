/*
 * Holds shared composable lambdas for dialog slots: an additional-info label and an OK label, both
 * read from string resources when composed.
 */
package app.licenseupdate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.zallalio.R

internal object GalreBexUpdateComposables {

    @JvmField
    val additionalInfoLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.include_additional_info),
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons such as TextButton, so
     * this lambda can be passed straight in.
     */
    @JvmField
    val okLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.ok),
        )
    }
}
