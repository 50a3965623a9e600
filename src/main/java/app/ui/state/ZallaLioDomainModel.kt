/*
 * Holds the same screen-state fields as ResetPinUIState, plus isLicenseMandatory. Its toString is
 * written by hand and prints every field in the usual data-class format.
 */
package app.ui.state

import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel

/**
 * Because toString is written by hand, a field added here is not printed until it is also added to
 * that string. The generated equals, hashCode and copy still include the new field without any
 * change.
 */
data class ZallaLioDomainModel(
    val provisionInfoDomainModel: ProvisionInfoDomainModel? = null,
    val userDetail: UserDetailDomainModel? = null,
    val loading: Boolean = false,
    val toShowError: Boolean = false,
    val errorMessage: Int? = null,
    val toShowUserDetail: Boolean = false,
    val toShowConfirmationDialog: Boolean = false,
    val toShowSuccessDialog: Boolean = false,
    val listOfMarket: List<AllowedMarkets>? = null,
    val isLicenseMandatory: Boolean = false,
) {
    /**
     * The printed class name is ZallaLioDomainModel. userDetail and
     * provisionInfoDomainModel are printed through their own toString.
     */
    override fun toString(): String =
        "ZallaLioDomainModel(provisionInfoDomainModel=" + provisionInfoDomainModel +
            ", userDetail=" + userDetail + ", loading=" + loading + ", toShowError=" + toShowError +
            ", errorMessage=" + errorMessage + ", toShowUserDetail=" + toShowUserDetail +
            ", toShowConfirmationDialog=" + toShowConfirmationDialog + ", toShowSuccessDialog=" + toShowSuccessDialog +
            ", listOfMarket=" + listOfMarket + ", isLicenseMandatory=" + isLicenseMandatory + ")"
}
