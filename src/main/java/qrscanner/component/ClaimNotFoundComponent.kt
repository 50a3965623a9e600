/*
 * Renders a row saying a claim was not found, with a reload icon at the far right that passes taps
 * to the caller's onClick. The outer row uses SpaceBetween to push its two children apart, while
 * the inner row keeps an invisible icon and the label together on the left.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.qrscanner.utils.debounceClickable
import com.galrebex.vida.qrscanner.R
import theme.Dimens

@Composable
internal fun ClaimNotFoundComponent(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingM),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At alpha 0 the icon takes up space without being seen, which indents the label.
            Image(
                painter = painterResource(id = R.drawable.ic_qrcode),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0f)
            )

            Text(
                text = "Claim - Not Found",
                modifier = Modifier
                    .padding(
                        start = Dimens.spacingM,
                        top = Dimens.spacingM,
                        bottom = Dimens.spacingM
                    ),
                color = colorResource(id = R.color.normal_text),
            )

        }

        // debounceClickable is applied before padding, so the 10dp start padding and the 50dp end
        // padding are part of the tap area. The drawn image is spacingXxl square, and the whole
        // tap target is spacingXxl plus 60dp wide.
        Image(
            painter = painterResource(id = R.drawable.reloading),
            contentDescription = null,
            modifier = Modifier
                .debounceClickable(enabled = true, onClick = onClick)
                .padding(start = 10.dp, end = 50.dp)
                .size(Dimens.spacingXxl)
        )
    }
}
