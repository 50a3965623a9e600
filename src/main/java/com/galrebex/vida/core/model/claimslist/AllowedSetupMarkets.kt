/*
 * Wraps the JSON allowedSetupMarkets array as a nullable list of AllowedSetupMarket.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

data class AllowedSetupMarkets(
    @SerializedName("allowedSetupMarkets")
    val allowedSetupMarkets: List<AllowedSetupMarket>?
)
