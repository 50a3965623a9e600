/*
 * Holds one mileage reading parsed by Gson; each annotation string must match the payload key
 * exactly, including "milege" and "timstamp".
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

data class MileageResponseModel(
  @SerializedName("milege")
  val milege: Long? = null,
  @SerializedName("timstamp")
  val timstamp: String? = null,
  @SerializedName("unit")
  val unit: String? = null,
)
