/*
 * Holds three composable lambdas with a LazyItemScope receiver, so each can be passed straight to
 * a lazy list's item slot: a section heading, a thin divider and a centered loading spinner. They
 * share no state and need no call order, and each reads its strings and colors from resources when
 * it composes.
 */
package qrscanner.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.galrebex.vida.qrscanner.R
import theme.Dimens

object ClaimListComposables {
    val headerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            stringResource(R.string.Claims),
            Modifier
                .padding(
                    top = Dimens.spacingM, bottom = Dimens.spacingS
                )
                .fillMaxWidth(),
            colorResource(R.color.text_heading),
            Dimens.fontSizeL,
            textAlign = TextAlign.Left,
        )
    }
    /**
     * copy(0.6f) keeps the ash color but sets its alpha to 0.6, which softens the line.
     */
    val dividerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Divider(
            Modifier.fillMaxWidth(),
            color = colorResource(R.color.ash).copy(0.6f),
        )
    }
    val progressLambda: @Composable (LazyItemScope.() -> Unit) = {
        Box(Modifier.fillMaxWidth()) {
            // The Box fills the width, so Alignment.Center can center the indicator horizontally.
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}
