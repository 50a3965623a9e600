/*
 * Shows a vehicle's available software. SoftwareDetailContent draws the header, sized by the
 * window height class, and then a lazy list of a spacer, a title and one SoftwareItem per entry,
 * with a divider under each. Each SoftwareItem toggles its own expand flag on tap and reveals
 * DownloadContent. DownloadContent lays out the part number, size and optional installation time
 * as parallel columns of labels, colons and values.
 */
package qrscanner.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import app.claim.model.ProvisionAndSoftwareModel
import headerview.HeaderViewComponent
import headerview.WindowHeightSizeClass
import app.qrscanner.utils.ImageUtils
import com.galrebex.vida.qrscanner.R
import java.util.concurrent.TimeUnit
import theme.Dimens

/**
 * One row per entry, whose only state is the local expand flag. The arrow swaps between up and
 * down with it, and the details animate in below the label.
 */
@Composable
fun SoftwareItem(item: SoftwareDomainModel) {
    // Plain remember holds the toggle only while this item stays composed, so it starts collapsed
    // again once recomposed from scratch.
    var expand by remember {
        mutableStateOf(false)
    }
    // The whole row is the tap target, not just the arrow.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expand = !expand },
    ) {
        // createRefs gives three handles: the icon pins to the parent's top and start, the label
        // sits to the right of it, and the details hang under the icon.
        val (icon, label, content) = createRefs()
        // The arrow is decorative, so it has no content description; the label text carries the
        // meaning.
        Image(
            imageVector = if (expand) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                top.linkTo(parent.top)
                // spacingM indents the arrow, and the label adds its own spacingM padding after
                // it, so the gap between arrow and text is also spacingM.
                start.linkTo(parent.start, Dimens.spacingM)
            },
            colorFilter = ColorFilter.tint(colorResource(id = R.color.blue)),
        )
        // A null description leaves an empty label, but the row still toggles on tap.
        Text(
            text = item.softwareProductDescription ?: "",
            modifier = Modifier
                .padding(start = Dimens.spacingM)
                .constrainAs(label) {
                    // Linking both top and bottom to the icon centres the label vertically on the
                    // arrow.
                    start.linkTo(icon.end)
                    top.linkTo(icon.top)
                    bottom.linkTo(icon.bottom)
                },
            color = colorResource(id = R.color.black),
        )

        // Entering grows the details downward with clipping, and exiting shrinks them back. The
        // row's height follows, pushing the divider and later items down.
        AnimatedVisibility(
            visible = expand,
            modifier = Modifier.constrainAs(content) {
                // The details start at the label's start rather than the icon's, so they line up
                // with the title.
                top.linkTo(icon.bottom, Dimens.spacingS)
                start.linkTo(label.start)
            },
            enter = expandVertically(clip = true),
            exit = shrinkVertically(),
        ) {
            // Composed only while visible or animating out, so the detail Texts cost nothing for
            // collapsed rows.
            DownloadContent(item)
        }
    }
}

/**
 * Three columns are used instead of one row per field, so the widest label sets where every colon
 * sits and the colons and values line up vertically. The 5 dp spacing must stay equal in all three
 * columns for the rows to match.
 */
@Composable
fun DownloadContent(softwareDomainModel: SoftwareDomainModel) {
    // Labels, separators and values side by side in three columns
    Row(modifier = Modifier.fillMaxWidth()) {
        // Labels always show part number and size; installation time shows only when a load time
        // is present.
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.kPartNumber),
                modifier = Modifier.padding(start = Dimens.spacingM),
                color = colorResource(id = R.color.black),
            )
            Text(
                text = stringResource(id = R.string.kSize),
                modifier = Modifier.padding(start = Dimens.spacingM),
                color = colorResource(id = R.color.black),
            )
            // Each of the three columns must add this row under the same null check, or labels,
            // colons and values drift onto different lines.
            softwareDomainModel.loadTimeInMilliSeconds?.let {
                Text(
                    text = stringResource(id = R.string.kInstallationTime),
                    modifier = Modifier.padding(start = Dimens.spacingM),
                    color = colorResource(id = R.color.black),
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Colons take the smaller spacingS start padding, so they sit closer to the labels
            // than the values sit to the colons.
            Text(
                text = ":",
                modifier = Modifier.padding(start = Dimens.spacingS),
                color = colorResource(id = R.color.black),
            )

            Text(
                text = ":",
                modifier = Modifier.padding(start = Dimens.spacingS),
                color = colorResource(id = R.color.black),
            )
            softwareDomainModel.loadTimeInMilliSeconds?.let {
                Text(
                    text = ":",
                    modifier = Modifier.padding(start = Dimens.spacingS),
                    color = colorResource(id = R.color.black),
                )
            }
        }
        // Values come in the same order as the labels: part number, size, then installation
        // minutes.
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = softwareDomainModel.softwareProductNumber.toString(),
                modifier = Modifier.padding(start = Dimens.spacingM),
                color = colorResource(id = R.color.black),
            )
            // The size row is always there, like its label, and empty when no size is known.
            Text(
                text = softwareDomainModel.softwareSize?.let { ImageUtils.formatFileSize(it) }.orEmpty(),
                modifier = Modifier.padding(start = Dimens.spacingM),
                color = colorResource(id = R.color.black),
            )
            softwareDomainModel.loadTimeInMilliSeconds?.let {
                // toMinutes truncates, so 90000 ms shows as 1 and anything under 60000 ms shows as
                // 0.
                Text(
                    text = "${TimeUnit.MILLISECONDS.toMinutes(it)} ${stringResource(id = R.string.kMin)}",
                    modifier = Modifier.padding(start = Dimens.spacingM),
                    color = colorResource(id = R.color.black),
                )
            }
        }
    }
}

@Composable
fun SoftwareDetailContent(
    heightWindowSizeClass: WindowHeightSizeClass,
    provisionDetails: ProvisionAndSoftwareModel,
) {
    // With no provisionInfo nothing is drawn at all, not even the software list.
    provisionDetails.provisionInfo?.let {
        // Only Medium height gets the taller 300 image; Compact and Expanded share 130.
        val height = when (heightWindowSizeClass) {
            // The when has no else, so a new WindowHeightSizeClass value won't compile until it is
            // given a height here.
            WindowHeightSizeClass.Compact -> 130
            WindowHeightSizeClass.Medium -> 300
            WindowHeightSizeClass.Expanded -> 130
        }
        // The header is not a list item, so the LazyColumn's own scrolling never moves it. Here
        // make receives modelDescription, or an empty string when that is null.
        HeaderViewComponent(
            title = it.licenseNumber,
            boldTitle = it.vin,
            imageUrl = it.imageUrl,
            model = it.model,
            modelYear = it.modelYear,
            imageHeight = height,
            make = it.modelDescription ?: "",
        )
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            item {
                // The spacingXl spacer separates the title from the header, and as the first item
                // it scrolls away with the list.
                Spacer(modifier = Modifier.height(Dimens.spacingXl))
            }
            item {
                TitleView(text = stringResource(id = R.string.kSoftwareAvailable))
            }
            val softwareList = provisionDetails.softwareList
            // A null or empty list leaves just the spacer and the title.
            if (!softwareList.isNullOrEmpty()) {
                // items has no key, so each row is tied to its position. Expand flags live in each
                // item's remember, so they are lost when an item scrolls off and is disposed, and
                // they shift to another entry if the list order changes.
                items(softwareList) { software ->
                    SoftwareItem(software)
                    // The divider sits inside each item, so it also follows the last entry.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = Dimens.spacingM),
                        color = colorResource(id = R.color.ash).copy(alpha = 0.6f),
                    )
                }
            }
        }
    }
}
