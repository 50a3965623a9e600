/*
 * Immutable value for one claim's dates, mileage range and job counts.
 */
package com.galrebex.vida.core.domain.claimdomain

/**
 * Dates stay as strings, and every property has a default, so partial data still constructs an
 * instance.
 */
data class ClaimDetailDomainModel(
    val description: String? = null,
    val endDate: String? = null,
    val id: String = "",
    val maintenanceClaim: Boolean? = null,
    val mileageEnd: Int? = null,
    val mileageStart: Int? = null,
    val numberOfJobs: Int? = null,
    val performed: Boolean? = null,
    val startDate: String? = null,
    val timesAccepted: Int? = null,
    val scannable: Boolean? = null
)
