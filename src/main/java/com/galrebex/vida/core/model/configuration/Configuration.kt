/*
 * Wraps the market settings that are read from JSON under the key market.
 */
package com.galrebex.vida.core.model.configuration

import com.google.gson.annotations.SerializedName

data class Configuration(
    @SerializedName("market")
    val market: Market
)
