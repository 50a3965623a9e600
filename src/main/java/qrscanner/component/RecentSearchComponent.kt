/*
 * Draws one recent-search row for a vehicle, with a thumbnail on the left and a column of
 * identifying text on the right. When imageUrl is present, Coil fetches the thumbnail; otherwise a
 * bundled placeholder drawable is shown, and every image variant is 130 by 50 dp. The text column
 * uses licensePlate to decide which identifier is bold, and it always ends with a line for the
 * model and year.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.galrebex.vida.core.model.databasemodel.VehichleInfo
import com.galrebex.vida.qrscanner.R

@Composable
internal fun RecentSearchComponent(vehichleInfo: VehichleInfo, modifier: Modifier) {

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        if (!vehichleInfo.imageUrl.isNullOrEmpty()) {
            val context = LocalContext.current
            // Size.ORIGINAL makes Coil decode at the source's own dimensions instead of the layout
            // size, and ContentScale.Crop then trims the result to 130 by 50 dp.
            val request = ImageRequest.Builder(context)
                .data(vehichleInfo.imageUrl ?: "").size(Size.ORIGINAL).build()
            // The loading and error slots are empty lambdas, so the image slot stays blank while
            // the request runs and after it fails.
            SubcomposeAsyncImage(
                model = request,
                contentDescription = null,
                loading = {},
                success = {
                    if (vehichleInfo.make != null) {
                        // PS2 images are shown rotated and mirrored vertically
                        if (vehichleInfo.make.equals("PS2", ignoreCase = true)) {
                            // Rotating by 180 degrees flips both axes, and a scaleY of -1 flips
                            // the vertical axis back, so the net result on screen is a left-right
                            // mirror of the picture.
                            Image(
                                painter = it.painter,
                                contentDescription = null,
                                modifier = Modifier
                                    .width(130.dp)
                                    .height(50.dp)
                                    .rotate(180f)
                                    .scale(scaleX = 1f, scaleY = -1f),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            Image(
                                painter = it.painter,
                                contentDescription = null,
                                modifier = Modifier.width(130.dp).height(50.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                    } else {
                        Image(
                            painter = it.painter,
                            contentDescription = null,
                            modifier = Modifier.width(130.dp).height(50.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                },
                error = {},
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.car_placeholder),
                contentDescription = null,
                modifier = Modifier.width(130.dp).height(50.dp)
            )
        }

        Spacer(modifier = Modifier.width(10.dp).fillMaxHeight())
        Column(
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            // With a non-empty plate, the plate is shown in bold and the VIN follows in normal
            // weight. With an empty plate, only the VIN is shown, in bold. With a null plate,
            // neither the plate nor the VIN appears.
            vehichleInfo.licensePlate?.let {
                if (it.isNotEmpty()) {
                    Text(
                        text = it,
                        color = colorResource(id = R.color.black), fontWeight = FontWeight.Bold
                    )
                    Text(text = vehichleInfo.vin, color = colorResource(id = R.color.black))
                } else {
                    Text(text = vehichleInfo.vin, color = colorResource(id = R.color.black), fontWeight = FontWeight.Bold)
                }
            }
            // A null model becomes an empty string, and a space is always added before the year.
            // So model "X5" with year "2020" gives "X5 2020", and if both are missing the line is
            // a single space.
            Text(
                text = vehichleInfo.model?.let {
                    "${it}"
                }.orEmpty()
                    .plus(" ${vehichleInfo.modelYear.orEmpty()}"),
                color = colorResource(
                    id = R.color.black
                )
            )
        }
    }
}
