/*
 * Draws a full-width clickable row with two groups. The left group holds an exclamation icon,
 * shown or hidden by provisioning state, and a label picked from the make. The right group holds
 * an icon button whose body comes from a shared lambda. The row and the button take the same
 * onClick, so a tap on either reaches one handler.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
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

/**
 * Example: status "failed" with isReadyForActivation false gives alpha 1, so the icon shows;
 * status "Done" with false gives alpha 0.
 */
@Composable
fun showAppContent(onClick: () -> Unit, provisioningStatus: String?, isReadyForActivation:Boolean, make:String) {

    // SpaceBetween pushes the icon-and-label group to the start and the button to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .debounceClickable(true, onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Row(modifier = Modifier.padding(start = Dimens.spacingM),
            verticalAlignment = Alignment.CenterVertically
        ){
            // Alpha 0 hides the icon but keeps its space, so the label never shifts. The icon
            // shows for "Missing" or "Failed" in any case, an exact "-", or when ready for
            // activation; a null provisioningStatus matches none of these.
            Image(
                painter = painterResource(id = R.drawable.ic_exclamation_circle_24), contentDescription = null,
                modifier = Modifier
                    .alpha((if (!(provisioningStatus.equals("Missing", ignoreCase = true) ||
                            provisioningStatus.equals(
                                "Failed",
                                ignoreCase = true
                            ) || isReadyForActivation || provisioningStatus == "-")
                    ) 0.0f else 1.0f))
            )
            // Only an exact, case-sensitive match on make picks the first label; any other value,
            // including one differing only in case, picks the second.
            Text(
                text = if (make == "Volvo") "Northwind Motors App" else "Fjordline App",
                modifier = Modifier
                    .padding(start = Dimens.spacingM, top = Dimens.spacingM, bottom = Dimens.spacingM),
                color = colorResource(id = R.color.normal_text)

            )

        }

        // Fixed height spacingXxl plus 10.dp of vertical padding sets the button's size inside the
        // row.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(horizontal = 5.dp, vertical = 10.dp)
                .height(Dimens.spacingXxl),
            content = GalreBexAppContentSingletons.appContentComposable
        )
    }
}
