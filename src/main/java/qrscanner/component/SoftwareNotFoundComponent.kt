/*
 * Draws a fixed "Software - Not Found" row shaped like the claim rows. An invisible QR icon holds
 * the label in line with the labelled claim rows, and a trailing icon button forwards taps to
 * onClick. Unlike a claim row, only the button is clickable here, and the callback takes no
 * argument.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galrebex.vida.qrscanner.R
import theme.Dimens

@Composable
fun SoftwareNotFoundComponent(
    onClick: () -> Unit,
) {
    // SpaceBetween puts the label group at the start and the button at the end. The spacingM start
    // padding matches the horizontal padding of the claim rows' inner rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingM),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Invisible icon keeps the text aligned with the claim rows
            Image(
                painter = painterResource(id = R.drawable.ic_qrcode),
                contentDescription = null,
                modifier = Modifier.alpha(0f)
            )
            // The label is padded by spacingM at the start, top and bottom only. Claim rows pad
            // their labels on every side.
            Text(
                modifier = Modifier.padding(
                    start = Dimens.spacingM,
                    top = Dimens.spacingM,
                    bottom = Dimens.spacingM
                ),
                text = "Software - Not Found",
                color = colorResource(R.color.normal_text),
            )
        }
        // Padding is applied before size, so the button keeps spacingXxl for itself. It sits 50 dp
        // in from the row's end, with 10 dp before it.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(start = 10.dp, end = 50.dp)
                .size(Dimens.spacingXxl)
        ) {

            // This divider is the button's only content and matches the one used in the claim
            // rows.
            Divider(
                color = colorResource(R.color.divider_button_color),
                startIndent = Dimens.spacingS,
                thickness = 1.dp,
            )
        }
    }
}
