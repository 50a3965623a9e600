/*
 * Bundles claim details, an image URL, provisioning info, software, error rows, subscriptions and
 * allowed markets into one value with no logic of its own.
 */
package app.claim.model

import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.core.model.databasemodel.ErrorTable

/**
 * Every field defaults to null, so callers set only what they have; the last three are var and can
 * be assigned after construction.
 */
data class ClaimDomainModel(
    val claims: List<ClaimDetailDomainModel>? = null,
    val imageUrl: String? = null,
    val provisioningInfo: ProvisionInfoDomainModel? = null,
    val softwares: List<SoftwareDomainModel>? = null,
    var listOfErrors: List<ErrorTable>? = null,
    var listOfSubscription : List<SubscriptionDomainModel>? = null,
    var listofMarkets: List<AllowedMarkets>?=null
)
