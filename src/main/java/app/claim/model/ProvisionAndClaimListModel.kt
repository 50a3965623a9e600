package app.claim.model

import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel

/**
 * Both fields default to null, so a missing claim list stays null, not empty.
 */
data class ProvisionAndClaimListModel(      // Data class to show combination of provision and claim.
    val provisionInfo: ProvisionInfoDomainModel?=null,
    val claimList: List<ClaimDetailDomainModel>?=null
    )
