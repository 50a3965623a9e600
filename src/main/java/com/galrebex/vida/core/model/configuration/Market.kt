package com.galrebex.vida.core.model.configuration

import com.google.gson.annotations.SerializedName

/**
 * Holds the single market flag that turns on search by licence plate.
 */
data class Market(
    @SerializedName("licensePlateSearchEnabled")
    val licensePlateSearchEnabled: Boolean
)
