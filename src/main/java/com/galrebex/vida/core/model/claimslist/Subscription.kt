/*
 * Holds one subscription's type with its start and end dates kept as unparsed strings.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

data class Subscription(
  @SerializedName("endDate")
  val endDate: String?,
  @SerializedName("startDate")
  val startDate: String?,
  @SerializedName("type")
  val type: String?
)
