package com.galrebex.vida.core.model.configuration

import json.SerializedName

/**
 * licensePlateSearchEnabled is a plain Boolean with no default value supplied here.
 */
data class Market(
    @SerializedName("licensePlateSearchEnabled")
    val licensePlateSearchEnabled: Boolean
)
