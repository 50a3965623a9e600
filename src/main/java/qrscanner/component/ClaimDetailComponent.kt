/*
 * Builds a scrolling claim detail list. The description heading, the title and the claim's detail
 * list always appear. A subtitle and a section chosen by claimComponentState are added only when
 * claimInfo is present and marked scannable. On success, each QR code becomes a clickable row that
 * opens the edit screen with its list index, followed by an add button that opens the add screen
 * with the whole claimInfo. Both navigations use actions generated from the claims details
 * fragment, so the NavController is expected to sit at that destination.
 */
package qrscanner.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.claim.model.ClaimComponentDomainModel
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.model.navargs.ClaimInfoModel
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsDetailsFragmentDirections
import app.claim.state.ActionResult
import theme.Dimens

/**
 * The caller owns every input. The composable only reads claimComponentState to pick a section,
 * and issues navigation from clicks.
 */
@Composable
fun ClaimDetailComponent(
    navController: NavController,
    claimComponentState: ActionResult<ClaimComponentDomainModel>,
    claimInfo: ClaimInfoModel?,
    claimDetail: ClaimDetailDomainModel
) {
    // Fills all available space with medium padding. Adjacent items are separated by a small gap.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(Dimens.spacingM),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingS)
    ) {

        item {
            // A null description becomes an empty string, so the heading row still takes space
            // instead of showing the text "null".
            Text(
                text = claimDetail.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                fontSize = Dimens.fontSizeXl,
                textAlign = TextAlign.Center
            )
        }
        item {
            // The shared lambda is invoked with the LazyItemScope receiver, so it can use
            // item-scoped modifiers.
            ClaimDetailSingletons.titleLambda(this)
        }
        item {
            ClaimDetailListComponent(claim = claimDetail)
        }

        claimInfo?.let {
            // isScannable is nullable; comparing with true treats null as false, which hides
            // everything below.
            if (claimInfo.isScannable == true) {
                item {
                    ClaimDetailSingletons.subtitleLambda(this)
                }

                // Used as a statement inside the list builder. Idle adds no items, so only the
                // subtitle shows.
                when (claimComponentState) {
                    ActionResult.Idle -> {
                        // do nothing
                    }

                    is ActionResult.Error -> {
                        item {
                            // A null messageRes falls back to the generic error string. It is
                            // resolved here because stringResource must be called from a
                            // composable.
                            ErrorText(
                                message = stringResource(
                                    id = claimComponentState.messageRes ?: R.string.kGenerikErrorMessage
                                )
                            )
                        }

                    }

                    ActionResult.Loading -> {
                        item {
                            ClaimDetailSingletons.progressLambda(this)
                        }

                    }

                    is ActionResult.Success -> {
                        // If response or qrCodes is null, no rows appear, but the add button below
                        // still does. With three codes, tapping the second passes index 1. A null
                        // VIN or claim number is sent as an empty string.
                        claimComponentState.data.response?.qrCodes?.let { qrCodes ->
                            itemsIndexed(items = qrCodes) { index, componentItem ->
                                ComponentItem(
                                    claimsModel = componentItem,
                                    padding = 10,
                                    onClick = {
                                        val action =
                                            ClaimsDetailsFragmentDirections.actionClaimsDetailsFragmentToEditComponentDetailsFragment(
                                                index,
                                                claimInfo.vinNumber ?: "",
                                                claimInfo.claimNo ?: ""
                                            )
                                        navController.navigate(action)

                                    }
                                )
                            }
                        }

                        item {
                            AddComponentButton(
                                navController = navController,
                                claimInfo = claimInfo
                            )
                        }

                    }

                    else -> {}

                }
            }
        }
    }
}

/**
 * Passes claimInfo as is, including null, to the add-component action.
 */
@Composable
fun AddComponentButton(
    navController: NavController,
    claimInfo: ClaimInfoModel?
) {
    // The button is 70dp tall, full width, square-cornered, with a 1dp blue outline.
    OutlinedButton(
        onClick = {
            val action =
                ClaimsDetailsFragmentDirections.actionClaimsDetailsFragmentToAddComponentFragment(
                    claimInfo
                )

            navController.navigate(action)
        },
        content = {
            ClaimDetailSingletons.buttonLambda(this)
        },
        modifier = Modifier
            .height(70.dp)
            .padding(Dimens.spacingM)
            .fillMaxWidth(),
        shape = RectangleShape,
        border = BorderStroke(1.dp, colorResource(id = R.color.blue)),
    )
}
