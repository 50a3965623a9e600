/*
 * Holds one vehicle record keyed by a required vin; cdsid, licensePlate and make have no defaults,
 * so callers must pass them.
 */
package com.galrebex.vida.core.model.databasemodel

import kotlinx.datetime.LocalDate

data class VehichleInfo(
    val imageUrl: String?=null,
    val lasteVisited: LocalDate?=null,
    val licenseNumber: String?=null,
    val marker: String?=null,
    val model: String?=null,
    val modelYear: String?=null,
    val expireDate: LocalDate? = null,
    val cdsid: String?,
    val licensePlate: String?,
    val make: String?,
    val vin: String

)
