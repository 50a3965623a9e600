/*
 * Draws one clickable row for a QrCode, with its componentType as text on the left and an info
 * icon button on the right, both invoking the same onClick.
 */
package qrscanner.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.qrscanner.R
import theme.Dimens

@Composable
fun ComponentItem(
    claimsModel: QrCode,
    padding: Int,
    onClick: () -> Unit,
) {
    // SpaceBetween pushes text and icon to opposite ends; padding comes before clickable, so the
    // padded margin lies outside the tap area.
    Row(
        modifier = Modifier
            .padding(padding.dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // toString is shown as is, with no formatting or localisation here.
        Text(
            text = claimsModel.componentType.toString(),
            color = colorResource(id = R.color.normal_text),
        )
        // The icon button repeats onClick because it handles its own taps; its height is capped at
        // Dimens.spacingXxl.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(0.dp)
                .height(Dimens.spacingXxl),
            content = ComponentItemComposables.infoIconLambda,
        )
    }
}
