/*
 * Holds an error body parsed by Gson, mapping its code, message, service and numeric status to
 * nullable fields.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

data class Error(
  @SerializedName("errorCode")
  val errorCode: String?,
  @SerializedName("message")
  val message: String?,
  @SerializedName("service")
  val service: String?,
  @SerializedName("status")
  val status: Int?
)
