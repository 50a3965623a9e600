/*
 * Defines composable lambdas for a toolbar: an empty slot filler, a back button label and a send
 * button label, both labels in blue small text. The RowScope receiver lets the two button lambdas
 * fill a Row-based content slot, which lays their children out side by side.
 */
package qrscanner.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galrebex.vida.qrscanner.R
import theme.Dimens

object CustomToolBarComposables {
    /**
     * It composes nothing, so it fits where a composable slot is required but should stay blank.
     */
    val emptyLambda: @Composable (() -> Unit) = { }
    /**
     * The arrow icon is fixed at 20 by 20 dp and sits before the label text.
     */
    val backButtonLambda: @Composable (RowScope.() -> Unit) = {
        Icon(
            Icons.Default.ArrowBack,
            null,
            Modifier.width(20.dp).height(20.dp),
            colorResource(R.color.blue),
        )
        Text(
            stringResource(R.string.kBack),
            color = colorResource(R.color.blue),
            fontSize = Dimens.fontSizeS,
        )
    }
    val sendButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string._4NC_cC_17b_title),
            color = colorResource(R.color.blue),
            fontSize = Dimens.fontSizeS,
            textAlign = TextAlign.Left,
        )
    }
}
