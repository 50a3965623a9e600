/*
 * Immutable subscription record for one vehicle; only vin is non-null, and no property has a
 * default.
 */
package com.galrebex.vida.core.domain.claimdomain

data class SubscriptionDomainModel(
    val endDate: String?,
    val startDate: String?,
    val type: String?,
    val vin: String,
    val isExpired: Boolean?
)
