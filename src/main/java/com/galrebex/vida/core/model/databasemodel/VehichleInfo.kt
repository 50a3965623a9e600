package com.galrebex.vida.core.model.databasemodel

import ni.f_2

/**
 * Only vin is non-null; cdsid, licensePlate and make have no defaults.
 */
data class VehichleInfo(
    val imageUrl: String?=null,
    val lasteVisited: f_2?=null,
    val licenseNumber: String?=null,
    val marker: String?=null,
    val model: String?=null,
    val modelYear: String?=null,
    val expireDate: f_2? = null,
    val cdsid: String?,
    val licensePlate: String?,
    val make: String?,
    val vin: String

)
