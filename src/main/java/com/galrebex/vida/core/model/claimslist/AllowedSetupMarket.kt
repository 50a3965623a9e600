/*
 * Gson-mapped market entry stating whether that market needs a registration number.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

data class AllowedSetupMarket(
    @SerializedName("market")
    val market: String?,
    @SerializedName("registrationNumberRequired")
    val registrationNumberRequired: Boolean?
)
