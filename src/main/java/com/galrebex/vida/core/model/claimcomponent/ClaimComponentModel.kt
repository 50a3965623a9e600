/*
 * Gson-mapped record pairing a vin and document timestamps with QrCode entries; qrCodes is a var,
 * so the list can be replaced.
 */
package com.galrebex.vida.core.model.claimcomponent

import com.google.gson.annotations.SerializedName

data class ClaimComponentModel(
    @SerializedName("docCreatedTS")
    val docCreatedTS: String?,
    @SerializedName("docUpdatedTS")
    val docUpdatedTS: String?,
    @SerializedName("qrCodes")
    var qrCodes: MutableList<QrCode>?,
    @SerializedName("vin")
    val vin: String?
)
