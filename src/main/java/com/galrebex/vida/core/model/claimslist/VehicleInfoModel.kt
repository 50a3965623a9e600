/*
 * Holds one vehicle's details as Gson reads them from JSON, with each field bound to the key named
 * in its annotation.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a payload may leave out any key.
 */
data class VehicleInfoModel(

    @SerializedName("licensePlate")
    val licensePlate: String?,
    @SerializedName("make")
    val make: String?,
    @SerializedName("market")
    val market: String?,
    @SerializedName("modelDescription")
    val modelDescription: String?,
    @SerializedName("modelYear")
    val modelYear: Int?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("vin")
    val vin: String?,
    @SerializedName("vocCapable")
    val vocCapable: Boolean?

)
