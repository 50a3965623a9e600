package model

import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel

/**
 * The account overview's screen state: the stored provisioning, its rows and subscriptions, which
 * buttons apply, and the loading, error and dialog flags.
 */
data class IcupAndNonIcupState(
    val provision: ProvisionInfoDomainModel? = null,
    val details: List<DetailItem> = emptyList(),
    val subscriptions: List<SubscriptionDomainModel> = emptyList(),
    val isEligible: Boolean = false,
    val isSuccess: Boolean = false,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: Int? = null,
    val showConfirmationDialog: Boolean = false,
    val showSuccessDialog: Boolean = false,
)
