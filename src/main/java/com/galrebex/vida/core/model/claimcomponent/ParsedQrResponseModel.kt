/*
 * Gson envelope carrying status, error and a single QrCode response, each nullable.
 */
package com.galrebex.vida.core.model.claimcomponent

import com.google.gson.annotations.SerializedName

data class ParsedQrResponseModel(
    @SerializedName("error") val error: Any?,
    @SerializedName("response") val response: QrCode?,
    @SerializedName("status") val status: Int?
)
