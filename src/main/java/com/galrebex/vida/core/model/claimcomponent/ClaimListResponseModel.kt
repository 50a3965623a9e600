/*
 * Gson envelope of status, error and a ClaimComponentModel response that defaults to null and
 * stays reassignable.
 */
package com.galrebex.vida.core.model.claimcomponent

import com.google.gson.annotations.SerializedName

data class ClaimListResponseModel(
    @SerializedName("error") val error: Any?,
    @SerializedName("response") var response: ClaimComponentModel? = null,
    @SerializedName("status") val status: Int?
)
