/*
 * Renders one claim as a clickable list row. What the row shows depends on the claim's scannable
 * flag and, for scannable claims, on the loaded claim-list result. A scannable claim is drawn only
 * once that result is a success; the loaded QR codes then decide between a checked and a plain QR
 * icon. A non-scannable claim shows only its label. Each drawn row ends in an icon button holding
 * a divider, and that button and the row itself report the scannable flag through the same
 * callback.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import api.ApiResult
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import com.galrebex.vida.qrscanner.R
import theme.Dimens

/**
 * The row and its trailing button both call onClick with scannable, replacing null with false. The
 * caller therefore always receives a plain Boolean.
 */
@Composable
fun ClaimsItem(
    claimsModel: ClaimDetailDomainModel,
    index: Int,
    onClick: (Boolean) -> Unit,
    state: ApiResult<ClaimListResponseModel?>
) {

    // The click handler sits on the whole row, so a tap anywhere on it fires onClick. This holds
    // even when no branch below draws any content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable { onClick(claimsModel.scannable ?: false) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null scannable matches neither branch. The row is then empty but still clickable, and
        // it reports false.
        when {
            claimsModel.scannable == true -> {
                // A scannable claim draws nothing while the state is any other ApiResult. The row
                // stays blank until the claim list has loaded successfully.
                if (state is ApiResult.LoadStateSuccess) {
                    val response = state.data

                    // Marks the claim as already scanned when one of the loaded QR codes carries its id
                    val qrCodeExists = response?.response?.qrCodes?.any { qrCode ->
                        qrCode.claimNo == claimsModel.id
                    } ?: false

                    // A non-null qrCodes list takes this branch, even when it is empty. For
                    // example, with claimNo values A1 and B2 and a claim id of B2, qrCodeExists is
                    // true and the check icon appears. An empty list yields false and the plain
                    // icon.
                    if (response?.response?.qrCodes != null) {
                        Row(
                            modifier = Modifier.padding(horizontal = Dimens.spacingM),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The check icon is forced to 30 by 30 dp, while the plain icon keeps
                            // its intrinsic size. The label may therefore start at a different
                            // offset in the two cases.
                            when (qrCodeExists) {
                                true -> {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_qrcode_check),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .width(30.dp)
                                            .height(30.dp)
                                    )
                                }

                                false -> {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_qrcode),
                                        contentDescription = null,
                                    )
                                }
                            }
                            // The label joins the id and the description with a spaced hyphen. All
                            // three branches use this same label.
                            Text(
                                modifier = Modifier.padding(Dimens.spacingM),
                                text = claimsModel.id + " - " + claimsModel.description,
                                color = colorResource(R.color.normal_text),
                            )
                        }
                        // The button repeats the row's click with the same argument. Its only
                        // content is a 1 dp divider indented by spacingS.
                        IconButton(
                            onClick = {
                                onClick(claimsModel.scannable ?: false)
                            },
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 10.dp)
                                .size(Dimens.spacingXxl),
                        ) {

                            Divider(
                                color = colorResource(R.color.divider_button_color),
                                startIndent = Dimens.spacingS,
                                thickness = 1.dp,
                            )
                        }
                    } else {
                        // Here the response, its inner response or its qrCodes is null, and the
                        // plain QR icon is shown. A missing list therefore looks the same as a
                        // loaded list with no code for this claim.
                        Row(
                            modifier = Modifier.padding(horizontal = Dimens.spacingM),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_qrcode),
                                contentDescription = null,
                            )
                            Text(
                                modifier = Modifier.padding(Dimens.spacingM),
                                text = claimsModel.id + " - " + claimsModel.description,
                                color = colorResource(R.color.normal_text),
                            )
                        }
                        IconButton(
                            onClick = {
                                onClick(claimsModel.scannable ?: false)
                            },
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 10.dp)
                                .size(Dimens.spacingXxl),
                        ) {

                            Divider(
                                color = colorResource(R.color.divider_button_color),
                                startIndent = Dimens.spacingS,
                                thickness = 1.dp,
                            )
                        }
                    }

                }
            }

            // Non-scannable claims get no icon, so their label starts right after the row padding.
            // It does not line up with the labels of scannable rows.
            claimsModel.scannable == false -> {
                Row(
                    modifier = Modifier.padding(horizontal = Dimens.spacingM),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.padding(Dimens.spacingM),
                        text = claimsModel.id + " - " + claimsModel.description,
                        color = colorResource(R.color.normal_text),
                    )
                }
                // Padding is applied before size, so spacingXxl sets the button's size inside the
                // padding. The whole element is 10 dp wider and 20 dp taller than spacingXxl.
                IconButton(
                    onClick = {
                        onClick(claimsModel.scannable ?: false)
                    },
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 10.dp)
                        .size(Dimens.spacingXxl)
                ) {

                    Divider(
                        color = colorResource(R.color.divider_button_color),
                        startIndent = Dimens.spacingS,
                        thickness = 1.dp,
                    )
                }
            }
        }
    }
}
