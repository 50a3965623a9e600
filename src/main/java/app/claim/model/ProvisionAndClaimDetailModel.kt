/*
 * Pairs provisioning info with claim details, software, error rows and subscriptions in one value.
 */
package app.claim.model

import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.core.model.databasemodel.ErrorTable

/**
 * All fields are read-only and default to null, so a missing list stays null rather than empty.
 */
data class ProvisionAndClaimDetailModel(
    val provisionInfoDomainModel: ProvisionInfoDomainModel? = null,
    val list: List<ClaimDetailDomainModel>? = null,
    val softwareList: List<SoftwareDomainModel>? = null,
    val listOfErrors: List<ErrorTable>? = null,
    val listOfSubscription: List<SubscriptionDomainModel>? = null
)
