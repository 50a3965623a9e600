/*
 * Renders the claim section for a given load state: a centred spinner while idle, an error message
 * on failure, and a clickable summary row once loading succeeds. On success it hands the claim
 * list to the view model for matching, then picks the status icon from the view model's
 * claimsMatch value. The label shows the claim count, and a details button appears only when
 * claims exist. Both the row and the button invoke the same onClaimCLick callback.
 */
package qrscanner.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.qrscanner.utils.debounceClickable
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.viewmodel.ClaimAndSoftwareVM
import api.ApiResult
import theme.Dimens

@Composable
fun ClaimExistView(componentState: ApiResult<ClaimListResponseModel>, viewModel: ClaimAndSoftwareVM,  claims:List<ClaimDetailDomainModel>?,onClaimCLick:()->Unit){
    // Any ApiResult other than Idle, Error or LoadStateSuccess falls through to the else branch
    // and draws nothing.
    when(componentState){
        is ApiResult.Idle ->{
            Box(modifier = Modifier.fillMaxWidth()

            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }

        }
        is ApiResult.Error->{
            // messageRes is nullable, so a missing message resource falls back to the generic
            // error string.
            ErrorText(stringResource(componentState.messageRes?: R.string.kGenerikErrorMessage))
        }

        is ApiResult.LoadStateSuccess-> {
            // A null list is passed as an empty one. Because this call sits directly in the
            // composable body, it runs again on every recomposition of this branch, before
            // claimsMatch is read below.
            viewModel.matchClaims(claims.orEmpty())
            // The whole row is debounce-clickable with the same callback as the details button, so
            // a tap anywhere on it fires onClaimCLick, even when there are no claims.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.spacingM).debounceClickable(true,onClick=onClaimCLick),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically) {



                // claimsMatch has three states: true is a check icon, false a plain icon at its own
                // size, and null an exclamation icon.
                when(viewModel.claimsMatch){
                    true-> Image(
                        painter = painterResource(id = R.drawable.ic_qrcode_check),

                        contentDescription = null,

                        modifier = Modifier
                            .width(26.dp)
                            .height(26.dp),

                        )
                    false-> Image(
                        painter = painterResource(id = R.drawable.ic_qrcode),

                        contentDescription = null
                    )

                      null->   Image(
                          painter = painterResource(id = R.drawable.ic_exclamation_circle_24),

                          contentDescription = null,

                          modifier = Modifier
                              .width(26.dp)
                              .height(26.dp),

                          )


                   }
                    // A null or empty list shows the no-claim string. With 3 claims the label is
                    // the Claims string followed by " (3)".
                    Text(

                        text =  if(claims?.isNotEmpty()== true) stringResource(
                            R.string.Claims
                        )+" ("+claims?.size+ ")" else stringResource(R.string.kNoClaim)
,
                        color = colorResource(id = R.color.normal_text), modifier = Modifier.padding(start = Dimens.spacingM, top = Dimens.spacingM, bottom = Dimens.spacingM)

                    )

                }

                     // The comparison with true treats a null list like an empty one, so the
                     // button is hidden in both cases and animates in or out as the list changes.
                     AnimatedVisibility(visible = claims?.isNotEmpty() == true){
                // The IconButton holds a text label rather than an icon, and its height is fixed
                // to Dimens.spacingXxl.
                IconButton(
                    onClick = onClaimCLick,modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 10.dp)
                        .height(Dimens.spacingXxl),
                    content = {
                        Text(
                            stringResource(R.string.kmoreDetail),

                            )

                    })
            }

        }

        }
        else -> {

        }

    }


}
