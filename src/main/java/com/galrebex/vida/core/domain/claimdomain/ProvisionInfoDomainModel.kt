/*
 * Immutable snapshot of one vehicle's provisioning state, model data and owner contact details.
 */
package com.galrebex.vida.core.domain.claimdomain

/**
 * No property has a default, so each caller must pass every value; only vin is non-null, and the
 * generated equality compares all of them.
 */
data class ProvisionInfoDomainModel(
    val licenseNumber: String?,
    val volvoLicenseNumber: String?,
    val licenseNumberMandatory: Boolean?,
    val market: String?,
    val model: String?,
    val modelYear: Int?,
    val pinSent: Boolean?,
    val provisioningStatus: String?,
    val vin: String,
    val imageUrl: String?,
    val unit: String?,
    val timeStamp: String?,
    val mileage: Long?,
    val make: String?,
    val vocType: String?,
    val vocCapable: Boolean?,
    val vocStatus: String?,
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val userId: String?,
    val volvoId: String?,
    val modelDescription: String?
)
