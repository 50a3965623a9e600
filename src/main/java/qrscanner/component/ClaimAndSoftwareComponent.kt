/*
 * Builds the vehicle overview list from four StateFlows on ClaimAndSoftwareVM. Provisioning feeds
 * the header and the app row. The claim and software states each pick between their content, a
 * not-found view with a retry, or a spinner. Each flow change recomposes the list, and the retry
 * lambdas call back into the same view model, whose new states flow back here.
 */
package qrscanner.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.claim.state.ClaimDetailState
import com.galrebex.vida.qrscanner.viewmodel.ClaimAndSoftwareVM
import headerview.HeaderViewComponent
import headerview.WindowHeightSizeClass

/**
 * The vehicle's overview: header from the stored provisioning, then the claims, software and app
 * rows, each followed by a divider. A row whose load failed offers a retry.
 */
@Composable
fun ClaimAndSoftwareComponent(
    onClaimClick: () -> Unit,
    onSoftwareClick: () -> Unit,
    onFAQClick: () -> Unit,
    viewModel: ClaimAndSoftwareVM,
    heightWindowSizeClass: WindowHeightSizeClass,
) {
    val provisionDetail by viewModel.provisionDetail.collectAsState()
    val claimDetail by viewModel.claimDetail.collectAsState()
    val claimListState by viewModel.claimListState.collectAsState()
    val softwareDetail by viewModel.softwareDetail.collectAsState()
    // A null provisionInfo drops the header item and gives showAppContent a null status and an
    // empty make.
    val provisionInfo = provisionDetail.provisionInfoDomainModel

    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        provisionInfo?.let {
            item {
                // Medium height windows get the 300 dp image, the others 130 dp.
                val height = if (heightWindowSizeClass == WindowHeightSizeClass.Medium) 300 else 130
                HeaderViewComponent(it.licenseNumber, it.vin, it.imageUrl, it.model, it.modelYear, height, it.modelDescription ?: "")
            }
        }
        item(content = ClaimAndSoftwareComponentSingletons.headerDivider)
        item {
            // A Success whose claims are null or empty shows ClaimNotExistView. Failure is matched
            // by equality, as an object. Any other state, such as loading, shows the spinner.
            when (val state = claimDetail) {
                is ClaimDetailState.Success -> if (state.data.claims.isNullOrEmpty()) {
                    ClaimNotExistView(state.data.claims)
                } else {
                    ClaimExistView(claimListState, viewModel, state.data.claims, onClaimClick)
                }
                is ClaimDetailState.Error, ClaimDetailState.Failure -> ClaimNotFoundComponent {
                    // The claims retry reloads both the vehicle detail and the component list, not
                    // only the claims.
                    viewModel.getVehiclDetail()
                    viewModel.getListOfComponent()
                }
                else -> CiruclarProgressIndicator()
            }
        }
        item(content = ClaimAndSoftwareComponentSingletons.claimsDivider)
        item {
            // Unlike claims, a Success with null or no software still shows SoftwareExistView,
            // given an empty list.
            when (val state = softwareDetail) {
                is ClaimDetailState.Success -> SoftwareExistView(state.data.softwares.orEmpty(), onSoftwareClick)
                is ClaimDetailState.Error, ClaimDetailState.Failure -> SoftwareNotFoundComponent(viewModel::getSoftwareDetail)
                else -> CiruclarProgressIndicator()
            }
        }
        item(content = ClaimAndSoftwareComponentSingletons.softwareDivider)
        item {
            showAppContent(onFAQClick, provisionInfo?.provisioningStatus, false, provisionInfo?.make ?: "")
        }
        item(content = ClaimAndSoftwareComponentSingletons.appDivider)
    }
}
