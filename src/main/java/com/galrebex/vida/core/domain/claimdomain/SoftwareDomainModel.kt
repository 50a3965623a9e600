/*
 * Immutable record of a vehicle's software product, its size and its load time.
 */
package com.galrebex.vida.core.domain.claimdomain

/**
 * Every property has a default.
 */
data class SoftwareDomainModel(
    val softwareProductDescription: String? = null,
    val softwareProductNumber: Int? = null,
    val softwareSize: Long? = null,
    val downloadType: String? = null,
    val loadTimeInMilliSeconds: Long? = null,
    val vin: String = ""
)
