package com.galrebex.vida.core.model.update

/**
 * Request model for updating a license.
 *
 * @property licenseNumber The license number to send
 */
data class UpdateLicenseRequestModel(val licenseNumber: String?)
