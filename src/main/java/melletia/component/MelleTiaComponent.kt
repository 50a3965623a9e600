/*
 * Renders a scrollable detail list for one record: an optional app title, one row per DetailItem
 * chosen by its type string, then action buttons shown according to two flags. MelleTiaComponent
 * is the entry point. It sends each item to one of the row composables below and passes each row
 * only the strings and callbacks it needs. Every row splits its width between a label and a value
 * by giving both sides weight 2f. The subscription row is the only row that reads a separate list
 * instead of the item's own value. It parses each start date with a millisecond pattern first,
 * then retries without milliseconds.
 */
package melletia.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.melletia.R
import com.galrebex.vida.zallalio.R as ZallaLioR
import model.DetailItem
import theme.Dimens
import datetime.DateUtils
import java.util.TimeZone

/**
 * Items appear in itemList order. listOfSubscriptionDomainModel is drawn only if itemList holds a
 * "Subscriptions" entry. Each callback is invoked only from its own button.
 */
@Composable
fun MelleTiaComponent(
    brand: String?,
    itemList: List<DetailItem> = emptyList(),
    listOfSubscriptionDomainModel: List<SubscriptionDomainModel>,
    licensePlateRequired: Boolean,
    onSetupClicked: () -> Unit,
    showSetupButton: Boolean,
    showUpdateAndReset: Boolean,
    onUpdateButtonClicked: () -> Unit,
    onResetButtonClicked: () -> Unit,
    onResetPinClicked: () -> Unit
) {
    // spacedBy puts 5.dp between every pair of slots, including the title slot even when that slot
    // draws nothing.
    LazyColumn(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title slot is always added to the list, but a null brand draws nothing in it. Any
        // non-null brand gets one of two fixed titles, and the first is picked only on an exact,
        // case-sensitive match.
        item {
            brand?.let {
                val appName = if (brand == "Volvo") {
                    "Northwind App"
                } else {
                    "Fabrikam App"
                }
                Text(
                    modifier = Modifier
                        .padding(
                            top = Dimens.spacingM,
                            bottom = Dimens.spacingS
                        )
                        .fillMaxWidth(),
                    text = appName,
                    fontSize = Dimens.fontSizeL,
                    color = colorResource(R.color.accent),
                    textAlign = TextAlign.Center
                )
            }
        }
        // An item with a null type still takes a slot but draws nothing. A null value becomes an
        // empty string for most rows, but "-" for the id and license plate rows. An unmatched type
        // shows the raw type string as its label, so a new type appears without a localized label.
        items(items = itemList) { item ->
            item.type?.let { type ->
                when (type) {
                    "Name" -> IcupItemDetailView(
                        key = stringResource(
                            R.string.name
                        ), value = item.value ?: ""
                    )

                    "Market" -> IcupItemDetailView(
                        key = stringResource(
                            R.string.market
                        ), value = item.value ?: ""
                    )

                    "VolvolD" -> VolvoIdView(
                        stringResource(
                            R.string.volvoId
                        ), value = item.value ?: "-"
                    )

                    "Mail" -> IcupItemDetailView(
                        key = stringResource(
                            R.string.mail
                        ), value = item.value ?: ""
                    )

                    "Phone no" -> IcupItemDetailView(
                        key = stringResource(
                            R.string.phoneNumber
                        ), value = item.value ?: ""
                    )

                    "Status" -> ProvisioningStatusView(
                        key = stringResource(
                            R.string.status
                        ), value = item.value ?: ""
                    )

                    "PIN sent" -> PinsentView(
                        key = stringResource(
                            R.string.pinSent
                        ), value = item.value ?: "", onResetPinClicked
                    )

                    "License plate" -> LicensePlateView(
                        key = stringResource(
                            R.string.licensePlate
                        ), value = item.value ?: "-", licensePlateRequired = licensePlateRequired
                    )

                    "Subscriptions" -> SubscriptionItemView(
                        key = stringResource(
                            R.string.subscriptions
                        ), listOfSubscriptionDomainModel
                    )

                    else -> IcupItemDetailView(key = type, value = item.value ?: "")
                }
            }
        }
        // The setup button and the update/reset pair are independent of each other; with both
        // flags true, three buttons appear with setup first.
        if (showSetupButton) {
            item {
                OutlinedButton(
                    onClick = { onSetupClicked() }, modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 30.dp, end = 30.dp, top = 0.dp, bottom = 0.dp
                        ), shape = RectangleShape,
                    border = BorderStroke(1.dp, colorResource(R.color.textSecondary)),
                    contentPadding = PaddingValues(
                        start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp
                    )
                ) {
                    Text(text = stringResource(ZallaLioR.string.setup))
                }
            }
        }
        if (showUpdateAndReset) {
            item {
                OutlinedButton(
                    onClick = { onUpdateButtonClicked() }, modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 30.dp, end = 30.dp, top = 0.dp, bottom = 0.dp
                        ), shape = RectangleShape,
                    border = BorderStroke(1.dp, colorResource(R.color.textSecondary)),
                    contentPadding = PaddingValues(
                        start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp
                    )
                ) {
                    Text(text = stringResource(ZallaLioR.string.update))
                }
            }
            item {
                // Reset uses the filled Button style, unlike the outlined buttons, but keeps the
                // same border, padding and shape so all the buttons line up.
                Button(
                    onClick = { onResetButtonClicked() }, modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 30.dp, end = 30.dp, top = 0.dp, bottom = 0.dp
                        ), shape = RectangleShape,
                    border = BorderStroke(1.dp, colorResource(R.color.textSecondary)),
                    contentPadding = PaddingValues(
                        start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp
                    )
                ) {
                    Text(text = stringResource(ZallaLioR.string.reset))
                }
            }
        }
    }
}

/**
 * Generic label/value row used for the plain types and as the fallback. Both texts have weight 2f,
 * so each takes half the row width after padding. An empty value leaves the right half blank.
 */
@Composable
fun IcupItemDetailView(key: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingS)
    ) {
        Text(
            text = key, modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f), color = colorResource(R.color.textPrimary)
        )
        Text(
            text = value, modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f), color = colorResource(
                R.color.textPrimary
            )
        )
    }
}

@Composable
fun LicensePlateView(key: String, value: String, licensePlateRequired: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingS)
    ) {
        Text(
            text = buildAnnotatedString {
                append(key)
                // The red asterisk follows the required flag here, while the id row always shows it.
                if (licensePlateRequired) {
                    withStyle(SpanStyle(color = Color.Red)) {
                        append("*")
                    }
                }
            },
            modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f),
            color = colorResource(R.color.textPrimary)
        )
        // Unlike the generic row, an empty value is also replaced by "-" here, so a null plate and
        // an empty plate look the same.
        Text(
            text = value.ifEmpty { "-" },
            modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f),
            color = colorResource(R.color.textPrimary)
        )
    }
}

/**
 * Two stacked rows: the pin status, then a reset row whose plain text and icon button both read
 * the reset string. Only the IconButton is clickable, and it calls onResetPinClicked directly.
 */
@Composable
fun PinsentView(key: String, value: String, onResetPinClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingS), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = key, modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f), color = colorResource(
                    R.color.textPrimary
                )
            )
            // Only the exact strings "Yes" and "No" are localized. Any other value, including the
            // empty default from a null item value, shows "-".
            Text(
                text = when (value) {
                    "Yes" -> stringResource(R.string.pinYes)
                    "No" -> stringResource(R.string.pinNo)
                    else -> "-"
                },
                modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f),
                color = colorResource(R.color.textPrimary)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ZallaLioR.string.reset),
                color = colorResource(R.color.textSecondary),
                modifier = Modifier.padding(
                    start = Dimens.spacingM
                )
            )
            // SpaceBetween pushes this fixed-size button to the row's end, opposite the reset
            // label, with 10.dp kept from the edge.
            IconButton(
                onClick = onResetPinClicked, modifier = Modifier
                    .padding(end = 10.dp)
                    .size(Dimens.iconButtonSize)
            ) {
                Text(text = stringResource(ZallaLioR.string.reset))
            }
        }
    }
}

@Composable
fun ProvisioningStatusView(key: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingS)
    ) {
        Text(
            text = key, modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f), color = colorResource(
                R.color.textPrimary
            )
        )
        // Maps the raw status to text and color in one step. For example, "Failed" becomes the
        // localized failure text in the error color, and "Missing" becomes "-" also in the error
        // color. An unrecognized value is shown unchanged in the primary color.
        val (statusText, textColor) = when (value) {
            "Success" -> stringResource(
                R.string.provisioningSuccess
            ) to colorResource(R.color.textPrimary)
            "Failed" -> stringResource(
                R.string.provisioningFailed
            ) to colorResource(R.color.error)
            "Missing" -> "-" to colorResource(R.color.error)
            else -> value to colorResource(R.color.textPrimary)
        }
        Text(
            text = statusText, modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f), color = textColor
        )
    }
}

/**
 * For each subscription, adds a type line, an optional active/inactive line, an optional start
 * date and then a spacer, all stacked in the right-hand column.
 */
@Composable
fun SubscriptionItemView(
    key: String, listOfSubscriptionDomainModel: List<SubscriptionDomainModel>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingS)
    ) {
        Text(
            text = key, modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f), color = colorResource(
                R.color.textPrimary
            )
        )
        Column(
            modifier = Modifier
                .weight(2f)
                .padding(start = Dimens.spacingM),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (listOfSubscriptionDomainModel.isNotEmpty()) {
                for (subs in listOfSubscriptionDomainModel) {
                    Text(
                        text = subs.type.orEmpty(),
                        color = colorResource(R.color.textPrimary),
                    )
                    // When isExpired is null the status line is skipped. The date below is then
                    // styled as not expired, because it checks isExpired == true.
                    subs.isExpired?.let {
                        Text(
                            text = if (it) {
                                stringResource(R.string.subscriptionInactive)
                            } else {
                                stringResource(R.string.subscriptionActive)
                            }, color = colorResource(R.color.textPrimary)
                        )
                    }
                    // runCatching captures any exception thrown by parsing. A null startDate gives
                    // a success holding null, which shows no date and does not trigger the retry.
                    val startDateResult = runCatching {
                        subs.startDate?.let { startDate ->
                            DateUtils.parseDate(
                                startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS", TimeZone.getDefault()
                            )
                        }
                    }
                    startDateResult.onSuccess { date ->
                        date?.let { DateUtils.formatDate(date = it, format = "dd MMM yyyy") }?.let {
                            Text(
                                text = it,
                                color = colorResource(
                                    if (subs.isExpired == true) {
                                        R.color.error
                                    } else {
                                        R.color.textPrimary
                                    }
                                ),
                                style = TextStyle(
                                    textDecoration = if (subs.isExpired == true) {
                                        TextDecoration.LineThrough
                                    } else {
                                        TextDecoration.None
                                    }
                                )
                            )
                        }
                    }

                    // Start dates may also come without milliseconds
                    startDateResult.onFailure {
                        // Reached only when the millisecond pattern threw. If this parse also
                        // throws, the failure is dropped and the subscription shows no date line
                        // at all.
                        val startDateResultWithoutMilliSecond = runCatching {
                            subs.startDate?.let { startDate ->
                                DateUtils.parseDate(
                                    startDate, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault()
                                )
                            }
                        }

                        startDateResultWithoutMilliSecond.onSuccess { date ->
                            date?.let { DateUtils.formatDate(date = it, format = "dd MMM yyyy") }?.let {
                                Text(
                                    text = it,
                                    color = colorResource(
                                        if (subs.isExpired == true) {
                                            R.color.error
                                        } else {
                                            R.color.textPrimary
                                        }
                                    ),
                                    style = TextStyle(
                                        textDecoration = if (subs.isExpired == true) {
                                            TextDecoration.LineThrough
                                        } else {
                                            TextDecoration.None
                                        }
                                    )
                                )
                            }
                        }
                    }
                    // Adds spacingM below every entry, including the last one.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.spacingM)
                    )
                }
            } else {
                // An empty list shows a single "-", so the value column is never blank.
                Text(
                    text = "-", color = colorResource(R.color.textPrimary)
                )
            }
        }
    }
}

@Composable
fun VolvoIdView(key: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingS)
    ) {
        Text(
            text = buildAnnotatedString {
                append(key)
                withStyle(SpanStyle(color = Color.Red)) {
                    append("*")
                }
            }, modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f), color = colorResource(
                R.color.textPrimary
            )
        )
        // Unlike the license plate row, an empty value is shown as-is here. Only a null item value
        // was turned into "-" by the caller.
        Text(
            text = value, modifier = Modifier
                .padding(start = Dimens.spacingM)
                .weight(2f), color = colorResource(
                R.color.textPrimary
            )
        )
    }
}
