/*
 * Holds fixed composable lambdas: two dark-gray extra-large heading texts and a horizontally
 * centered progress indicator, typed as LazyItemScope extensions so they can serve as lazy list
 * items, plus a RowScope body of blue add icon, gap and blue label for a button. Living in an
 * object, each lambda is one shared instance passed wherever it is used.
 */
package qrscanner.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.qrscanner.R
import androidx.compose.ui.graphics.Color
import theme.Dimens

internal object ClaimDetailSingletons {
    /**
     * The LazyItemScope receiver lets this be handed straight to a lazy list item; the body uses
     * no scope members itself.
     */
    val titleLambda:
    @Composable LazyItemScope.() -> Unit = {
        Text(text = stringResource(R.string.kclaim_details), color = Color.DarkGray, fontSize = theme.Dimens.fontSizeXl)
    }

    val subtitleLambda:
    @Composable LazyItemScope.() -> Unit = {
        Text(text = stringResource(R.string.KComponents), color = Color.DarkGray, fontSize = theme.Dimens.fontSizeXl)
    }

    val progressLambda:
    @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            circleProgressBar(modifier = Modifier.align(Alignment.Center))
        }
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons; icon and label share
     * the blue color so they read as one control.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            tint = colorResource(id = R.color.blue)
        )

        Spacer(modifier = Modifier.padding(theme.Dimens.spacingS))

        Text(text = stringResource(R.string.aGw_hh_VUf_text), color = colorResource(id = R.color.blue))
    }
}
