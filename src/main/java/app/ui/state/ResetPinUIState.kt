/*
 * Holds the whole reset-PIN screen state as one value of read-only fields. Every default describes
 * a screen that is not loading and shows no data, error or dialog.
 */
package app.ui.state

import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel

data class ResetPinUIState(
    val provisionInfoDomainModel: ProvisionInfoDomainModel? = null,
    val userDetail: UserDetailDomainModel? = null,
    val loading: Boolean = false,
    val toShowError: Boolean = false,
    val errorMessage: Int? = null,
    val toShowUserDetail: Boolean = false,
    val toShowConfirmationDialog: Boolean = false,
    val toShowSuccessDialog: Boolean = false,
    val listOfMarket: List<AllowedMarkets>? = null
)
