package app.claim.model

import com.galrebex.vida.core.model.claimcomponent.ClaimComponentModel

/*
    * This is a Data Model class for the Claim Component.
    * It contains response, status code and error message.
    * */
data class ClaimComponentDomainModel(
    val error: Any?,
    var response: ClaimComponentModel?,
    val status: Int?
)
