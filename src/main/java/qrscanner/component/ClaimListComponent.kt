/*
 * Renders a claim list screen from two state flows on ClaimListViewModel: `claimListDetail`
 * decides whether anything beyond a spinner appears, and `componentList` decides what fills the
 * list body. When the claim details have loaded, a vehicle header is shown if provision info
 * exists, then a lazy column with a fixed header and divider followed by a spinner, the claim rows
 * or an error message. Tapping a row builds a ClaimInfoModel and navigates to the claim details
 * destination.
 */
package qrscanner.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.claim.model.ProvisionAndClaimListModel
import com.galrebex.vida.core.model.navargs.ClaimInfoModel
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsListFragmentDirections
import com.galrebex.vida.qrscanner.viewmodel.ClaimListViewModel
import api.ApiResult
import headerview.HeaderViewComponent
import headerview.WindowHeightSizeClass
import resource.Resource
import theme.Dimens

/**
 * The function `ClaimListComponent` displays a list of claims with header components based on the
 * provided data and window size class.
 */
@Composable
fun ClaimListComponent(
    navController: NavController,
    claimListViewModel: ClaimListViewModel,
    heightWindowSizeClass: WindowHeightSizeClass
) {
    val responseFlow = claimListViewModel.componentList.collectAsState()
    val claimListFlow = claimListViewModel.claimListDetail.collectAsState()
    // Read once into a local val so the `when` below can smart-cast it to Resource.Success and
    // reach `data`.
    val claimListState = claimListFlow.value

    when (claimListState) {
        // While loading only a spinner is drawn; any Resource state other than Loading or Success
        // falls to the final else and draws nothing.
        Resource.Loading -> {
            CiruclarProgressIndicator()
        }

        is Resource.Success<ProvisionAndClaimListModel> -> {
            val provisionData = claimListState.data.provisionInfo

            // The vehicle header appears only when provisionInfo is non-null; the claim list below
            // is drawn either way.
            provisionData?.let {
                // Header height depends on window height: Medium gives 300, Compact and Expanded
                // both give 130.
                val height = when(heightWindowSizeClass){
                    WindowHeightSizeClass.Medium -> 300
                    WindowHeightSizeClass.Compact -> 130
                    WindowHeightSizeClass.Expanded -> 130
                }
                // A null modelDescription is passed as an empty string.
                HeaderViewComponent(
                    it.licenseNumber,
                    it.vin,
                    it.imageUrl,
                    it.model,
                    it.modelYear,
                    height,
                    it.modelDescription ?: ""
                )
            }

            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                item(content = ClaimListComposables.headerLambda)

                item(content = ClaimListComposables.dividerLambda)

                // The result is bound to `response` so the Error branch can read its messageRes;
                // any other ApiResult subtype adds nothing after the header and divider.
                when (val response = responseFlow.value) {
                    is ApiResult.Idle -> {
                        item {
                            CiruclarProgressIndicator()
                        }
                    }

                    is ApiResult.LoadStateSuccess -> {
                        // The cast relies on the outer `when` having already matched
                        // Resource.Success; a null claimList adds no rows.
                        val claimList = (claimListFlow.value as Resource.Success<ProvisionAndClaimListModel>).data.claimList

                        claimList?.let { claims ->
                            items(claims.size,) {index->
                                val data = claims[index]
                                // The click handler reads the VIN when the row is tapped, using an
                                // empty string for a null or empty VIN, and pairs it with this
                                // claim's id to build the navigation argument.
                                ClaimsItem(
                                    claimsModel = data,
                                    index = 0,
                                    onClick = {
                                        val vin = (claimListFlow.value as Resource.Success<ProvisionAndClaimListModel>).data.provisionInfo?.vin
                                        val safeVin = if(vin.isNullOrEmpty()) "" else vin
                                        val claimId = data.id
                                        val claimInfoModel = ClaimInfoModel(safeVin, claimId, it)
                                        navController.navigate(
                                            ClaimsListFragmentDirections.actionClaimsListFragmentToClaimsDetailsFragment(
                                                claimInfoModel
                                            )
                                        )
                                    },
                                    state = responseFlow.value
                                )
                                // Each claim row is followed by a divider in the ash colour at 60%
                                // opacity.
                                Divider(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = Dimens.spacingS),
                                    color = colorResource(R.color.ash).copy(alpha = 0.6f)
                                )
                            }
                        }
                    }

                    is ApiResult.Error -> {
                        // Here the messageRes is a string resource id. When it is null, the generic
                        // error message is shown instead.
                        val messageRes = response.messageRes
                        // The message is resolved inside the item because stringResource is
                        // composable and cannot be called in the LazyColumn builder itself.
                        item {
                            val messageTxt =
                                stringResource(id = messageRes ?: R.string.kGenerikErrorMessage)
                            ErrorText(messageTxt)
                        }
                    }

                    else -> {}
                }
            }
        }

        else -> {}
    }
}
