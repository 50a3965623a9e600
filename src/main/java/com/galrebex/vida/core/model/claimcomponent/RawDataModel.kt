/*
 * Gson-mapped holder for a single nullable rawData string from JSON.
 */
package com.galrebex.vida.core.model.claimcomponent

import com.google.gson.annotations.SerializedName

data class RawDataModel(
    @SerializedName("rawData")
    val rawData: String?
)
