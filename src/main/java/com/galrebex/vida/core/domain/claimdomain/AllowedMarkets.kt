/*
 * Immutable market record for a vehicle, and every property has a default.
 */
package com.galrebex.vida.core.domain.claimdomain

data class AllowedMarkets(
    val registrationNumberRequired: Boolean? = null,
    val market: String? = null,
    val vin: String = ""
)
