/*
 * Shows a single header row for a claim list: a transparent QR icon holds the left indent, and a
 * text line reports either how many claims there are or that none exist.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.qrscanner.R
import theme.Dimens

@Composable
internal fun ClaimNotExistView(claims: List<ClaimDetailDomainModel>?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingM),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // At alpha 0 the icon is invisible but still takes its width, so the text starts where it
        // would sit beside a visible icon.
        Image(
            painter = painterResource(id = R.drawable.ic_qrcode),
            contentDescription = null,
            modifier = Modifier
                .alpha(0f)
        )

        // A null list and an empty list both show the kNoClaim string; otherwise the Claims string
        // is followed by the list size in parentheses, so three claims give "<Claims> (3)".
        Text(
            text = if (!claims.isNullOrEmpty()) "${stringResource(id = R.string.Claims)} (${claims.size})" else stringResource(
                id = R.string.kNoClaim
            ),
            modifier = Modifier
                .padding(
                    start = Dimens.spacingM,
                    top = Dimens.spacingM,
                    bottom = Dimens.spacingM
                )
                .fillMaxWidth(),
            color = colorResource(id = R.color.normal_text)
        )
    }
}
