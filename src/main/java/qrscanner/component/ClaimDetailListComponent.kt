/*
 * Shows the details of one claim as a vertical, centred list of label and value rows. The claim's
 * id, start and end dates, mileage range, acceptance count, performed flag and description each
 * get one row. Labels are bold and come from string resources. Values are regular weight and come
 * from the claim object. Both date rows use a two-step parse and reformat through DateUtils, and
 * null or unparseable fields generally leave the value empty or missing rather than failing.
 */
package qrscanner.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.qrscanner.R
import theme.Dimens
import datetime.DateUtils

/**
 * The composable is stateless: it recomposes from whatever claim instance is passed in and keeps
 * nothing between calls.
 */
@Composable
fun ClaimDetailListComponent(claim: ClaimDetailDomainModel) {
    // Dimens.spacingM sets both the vertical gap between rows and, in every row, the horizontal
    // padding, so the list and its edges share one spacing value.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingM),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every row gives its label and its value weight 1f, so each takes half of the padded
        // width no matter how long the text is.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.kType), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // A null id shows as a blank value next to the label.
            Text("${claim.id ?: ""}", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.kStartDate), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // The plain date format is only tried when parsing with the 'Z' suffix throws
            runCatching {
                // If this parse succeeds, the outer onSuccess shows its result. A null startDate,
                // or a null from parseDate, reaches that result as null and is shown as an empty
                // string.
                claim.startDate?.let { date ->
                    DateUtils.parseDate(date, "yyyy-MM-dd'Z'")
                        ?.let { DateUtils.formatDate(it, "dd-MMM-yyyy") }
                }
            }.onFailure {
                // If this fallback also throws, neither onSuccess runs, so no value Text is
                // emitted and the row shows only its label. Both branches write the same
                // dd-MMM-yyyy output format.
                runCatching {
                    claim.startDate?.let { date ->
                        DateUtils.parseDate(date, "yyyy-MM-dd")
                            ?.let { DateUtils.formatDate(it, "dd-MMM-yyyy") }
                    }
                }.onSuccess { startDate ->
                    Text(startDate ?: "", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
                }
            }.onSuccess { startDate ->
                Text(startDate ?: "", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.kEndDate), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // The plain date format is only tried when parsing with the 'Z' suffix throws
            runCatching {
                // This block mirrors the start-date row exactly, including the Z-first order and
                // the label-only row when both parses throw.
                claim.endDate?.let { date ->
                    DateUtils.parseDate(date, "yyyy-MM-dd'Z'")
                        ?.let { DateUtils.formatDate(it, "dd-MMM-yyyy") }
                }
            }.onFailure {
                runCatching {
                    claim.endDate?.let { date ->
                        DateUtils.parseDate(date, "yyyy-MM-dd")
                            ?.let { DateUtils.formatDate(it, "dd-MMM-yyyy") }
                    }
                }.onSuccess { endDate ->
                    Text(endDate ?: "", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
                }
            }.onSuccess { endDate ->
                Text(endDate ?: "", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.kMileageLimit), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // The lower bound of the displayed range is always the literal 1, so only the upper
            // end comes from the claim.
            Text("1-${claim.mileageEnd}", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.kTimesAccepted), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            Text("${claim.timesAccepted}", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.kPerformed), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // When performed is null, no value Text is added and the row holds only its bold
            // label. The Yes and No values are literal strings, not string resources.
            claim.performed?.let {
                Text(if (it) "Yes" else "No", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.kDescription), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // A null description renders as an empty value, which keeps the row and its label in
            // place.
            Text(claim.description ?: "", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
        }
    }
}
