/*
 * Draws a centered header: optional title lines, a row with model and year, and an image below
 * them that is loaded from a URL or replaced by a local placeholder. The header items are stacked
 * top to bottom in a ConstraintLayout, each linked to the bottom of the one above and to both
 * parent edges. ProvideWindowSizeClass measures the given Activity's window, converts it to dp,
 * and passes a height size class to its content lambda.
 */
package headerview

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.window.layout.WindowMetricsCalculator
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.galrebex.vida.qrscanner.R
import theme.Dimens

/**
 * Every text uses the same size and color. imageHeight is read as dp and sets the height of
 * whichever image is shown, so 180 gives a 180 dp tall image whether it is loaded or a
 * placeholder.
 */
@Composable
fun HeaderViewComponent(
    title: String?,
    boldTitle: String?,
    imageUrl: String?,
    model: String?,
    modelYear: Int?,
    imageHeight: Int,
    make: String,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The four references are created up front so the constraint blocks below can link to them
        // by name, whichever items are actually composed.
        val (titleRef, boldTitleRef, chipRef, brandImageRef) = createRefs()

        // takeUnless turns an empty string into null, so "" and null both leave the title out.
        title.takeUnless { it.isNullOrEmpty() }?.let {
            Text(
                text = it,
                fontSize = Dimens.headerTextSize,
                color = colorResource(R.color.header_text),
                textAlign = TextAlign.Center,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )
        }

        // Only null is checked here, so an empty boldTitle still composes a Text below the title.
        boldTitle?.let {
            Text(
                text = it,
                fontSize = Dimens.headerTextSize,
                color = colorResource(R.color.header_text),
                textAlign = TextAlign.Center,
                modifier = Modifier.constrainAs(boldTitleRef) {
                    // The bold title sits 5 dp below the title and is centered by linking to both
                    // parent edges.
                    top.linkTo(titleRef.bottom, margin = 5.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )
        }

        // Model and modelYear shown side by side below the titles
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.constrainAs(chipRef) {
                // The model and year row keeps the same 5 dp gap below the bold title and is
                // centered in the same way.
                top.linkTo(boldTitleRef.bottom, margin = 5.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        ) {
            // The Row's 10 dp spacing only appears when both model and modelYear are present.
            model?.let {
                Text(
                    text = it,
                    fontSize = Dimens.headerTextSize,
                    color = colorResource(R.color.header_text),
                    textAlign = TextAlign.Center,
                )
            }

            // modelYear is shown through toString, so 0 displays as "0" rather than being hidden.
            modelYear?.let {
                Text(
                    text = it.toString(),
                    fontSize = Dimens.headerTextSize,
                    color = colorResource(R.color.header_text),
                    textAlign = TextAlign.Center,
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // A null or empty URL takes the placeholder branch, so no image request is built for
        // either.
        if (!imageUrl.isNullOrEmpty()) {
            // Coil composes one of the success, loading or error slots, depending on the request
            // state. Size.ORIGINAL asks Coil to decode the image at its own pixel size, not at the
            // size of the layout.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl ?: "")
                    .size(Size.ORIGINAL)
                    .build(),
                contentDescription = null,
                modifier = Modifier.constrainAs(brandImageRef) {
                    // The image hangs directly below the model and year row with no margin.
                    top.linkTo(chipRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                success = {
                    if (make.equals("PS2", ignoreCase = true)) {
                        // Images for the "PS2" make are rotated and flipped
                        Image(
                            painter = it.painter,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(imageHeight.dp)
                                .rotate(180f)
                                .scale(1f, -1f)
                                .padding(start = 50.dp, end = 50.dp),
                            contentScale = ContentScale.FillBounds,
                        )
                    } else {
                        // In the branch above, a 180° rotation followed by scale(1, -1) nets out
                        // to a left-right mirror: the rotation is (-1, -1), and the vertical flip
                        // turns it into (-1, 1). Here the image is drawn as loaded. FillBounds
                        // stretches it to the full width minus 50 dp on each side and to
                        // imageHeight, so its aspect ratio can change. The placeholders use 70 dp
                        // insets with FillHeight, which keeps their proportions.
                        Image(
                            painter = it.painter,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(imageHeight.dp)
                                .padding(start = 50.dp, end = 50.dp),
                            contentScale = ContentScale.FillBounds,
                        )
                    }
                },
                loading = {
                    Image(
                        painter = painterResource(R.drawable.header_placeholder),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeight.dp)
                            .padding(start = 70.dp, end = 70.dp),
                        contentScale = ContentScale.FillHeight,
                    )
                },
                error = {
                    Image(
                        painter = painterResource(R.drawable.header_placeholder),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeight.dp)
                            .padding(start = 70.dp, end = 70.dp),
                        contentScale = ContentScale.FillHeight,
                    )
                },
            )
        } else {
            // No image URL: show the placeholder image
            Image(
                painter = painterResource(R.drawable.header_placeholder),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(brandImageRef) {
                        // The placeholder takes the same reference and links as the loaded image,
                        // so the layout below the row does not change between branches.
                        top.linkTo(chipRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(imageHeight.dp)
                    .padding(start = 70.dp, end = 70.dp),
                contentScale = ContentScale.FillHeight,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * The content lambda runs on every recomposition of this function and always receives the height
 * class.
 */
@Composable
fun ProvideWindowSizeClass(
    activity: Activity,
    content: @Composable (WindowHeightSizeClass) -> Unit,
) {
    // Reading the configuration makes this recompose on rotation or window resize. The
    // configuration is also the remember key, so the window metrics are measured again only then.
    val configuration = LocalConfiguration.current
    // Window metrics are recomputed whenever the configuration changes
    val windowMetrics = remember(configuration) {
        // Metrics are taken for the given Activity's window, so this composable needs an
        // Activity.
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
    }
    // Window bounds come in pixels and are converted with the current density. For example, 1080 ×
    // 2340 px at density 2.625 gives about 411 × 891 dp.
    val windowDpSize = with(LocalDensity.current) {
        windowMetrics.bounds.toComposeRect().size.toDpSize()
    }
    // Each limit is an exclusive upper bound, so a width of exactly 600 dp is Medium and 840 dp is
    // Expanded. A width of 411 dp is Compact.
    val widthWindowSizeClass = when {
        windowDpSize.width < 600.dp -> WindowHeightSizeClass.Compact
        windowDpSize.width < 840.dp -> WindowHeightSizeClass.Medium
        else -> WindowHeightSizeClass.Expanded
    }
    // Height uses 480 dp and 900 dp as its limits. The 891 dp example above falls in Medium, and a
    // 400 dp tall landscape window is Compact.
    val heightWindowSizeClass = when {
        windowDpSize.height < 480.dp -> WindowHeightSizeClass.Compact
        windowDpSize.height < 900.dp -> WindowHeightSizeClass.Medium
        else -> WindowHeightSizeClass.Expanded
    }
    // Callers get only the height class, not the raw dp size.
    content(heightWindowSizeClass)
}
