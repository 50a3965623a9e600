/*
 * Renders a full-width row that summarises a software list and hands taps to the caller. The list
 * is only checked for emptiness; neither its size nor its items are shown, and onSoftwareClick
 * receives nothing. An empty list shows a no-software label with the icon hidden and no arrow,
 * while a non-empty list shows the visible icon, a software label and a trailing arrow button.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.qrscanner.utils.debounceClickable
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import com.galrebex.vida.qrscanner.R
import theme.Dimens

@Composable
fun SoftwareExistView(data: List<SoftwareDomainModel>, onSoftwareClick: () -> Unit) {
    // Computed once and read in three places: the row's click enablement, which label branch runs
    // and whether the arrow appears.
    val dataEmpty = data.isEmpty()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .debounceClickable(enabled = !dataEmpty, onClick = onSoftwareClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Because the outer row uses SpaceBetween, this icon-and-label group sits at the start
        // edge and the arrow button is pushed to the end edge.
        Row(
            modifier = Modifier.padding(start = Dimens.spacingM),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (dataEmpty) {
                // Invisible icon keeps the text aligned with the non-empty state
                Image(
                    painter = painterResource(R.drawable.ic_exclamation_circle_24),
                    contentDescription = null,
                    modifier = Modifier.alpha(0f)
                )
                Text(
                    text = stringResource(R.string.kNoSoftware),
                    color = colorResource(R.color.normal_text),
                    modifier = Modifier.padding(
                        start = Dimens.spacingM,
                        top = Dimens.spacingM,
                        bottom = Dimens.spacingM
                    ),
                )
            } else {
                // Same drawable as the hidden one in the empty branch, so the label starts at the
                // same horizontal position in both states.
                Image(
                    painter = painterResource(R.drawable.ic_exclamation_circle_24),
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.kSoftware),
                    color = colorResource(R.color.normal_text),
                    modifier = Modifier.padding(
                        start = Dimens.spacingM,
                        top = Dimens.spacingM,
                        bottom = Dimens.spacingM
                    ),
                )
            }
        }

        if (dataEmpty.not()) {
            // This button calls onSoftwareClick directly rather than through debounceClickable, so
            // taps on the arrow and on the rest of the row reach the callback by different paths.
            IconButton(
                onClick = onSoftwareClick,
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 10.dp)
                    .size(Dimens.buttonSize),
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null
                )
            }
        }
    }

}
