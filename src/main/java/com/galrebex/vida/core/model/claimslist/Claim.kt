/*
 * Gson-mapped claim record from a claims list, where dates stay unparsed strings, mileage and
 * counts are Int? and flags are Boolean?.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

/**
 * A key absent from the JSON gives null, and scannable also defaults to null; group is Any?, so
 * Gson keeps whatever shape arrives as generic maps, lists, strings or doubles.
 */
data class Claim(
    @SerializedName("description")
    val description: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("group")
    val group: Any?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("maintenanceClaim")
    val maintenanceClaim: Boolean?,
    @SerializedName("mileageEnd")
    val mileageEnd: Int?,
    @SerializedName("mileageStart")
    val mileageStart: Int?,
    @SerializedName("numberOfJobs")
    val numberOfJobs: Int?,
    @SerializedName("performed")
    val performed: Boolean?,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("timesAccepted")
    val timesAccepted: Int?,
    @SerializedName("scannable")
    val scannable: Boolean? = null,
)
