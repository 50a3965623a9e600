/*
 * Pairs provisioning info with a software list; both are nullable and default to null.
 */
package app.claim.model

import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel

data class ProvisionAndSoftwareModel (
    val provisionInfo: ProvisionInfoDomainModel?=null,
    val softwareList: List<SoftwareDomainModel>?=null
)
