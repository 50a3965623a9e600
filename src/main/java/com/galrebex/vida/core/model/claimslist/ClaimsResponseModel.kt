/*
 * Top-level Gson target for a claims reply, bundling the claim list, errors, status, provisioning,
 * software and vehicle details with mileage data.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

/**
 * The field mileageResponseModel is filled from the JSON key sohResponse, not from its own name.
 */
data class ClaimsResponseModel(
    @SerializedName("claims")
    val claims: List<Claim>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("provisioningInfo")
    val provisioningInfo: ProvisioningInfo?,
    @SerializedName("status")
    val status: Int?,

    @SerializedName("softwares")
    val softwares: List<SoftwareDetailModel>?,
    @SerializedName("vehicleInfo")
    val vehicleInfo: VehicleInfoModel?,

    @SerializedName("sohResponse")
    val mileageResponseModel: MileageResponseModel?
)
