/*
 * Holds the user attached to provisioning data, parsed by Gson from JSON.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

/**
 * status is typed Any?, so Gson yields whatever JSON shape arrives, such as a String, a Double or
 * a map, and callers must check its type.
 */
data class User(
  @SerializedName("email")
  val email: String?,
  @SerializedName("firstName")
  val firstName: String?,
  @SerializedName("lastName")
  val lastName: String?,
  @SerializedName("phoneNumber")
  val phoneNumber: String?,
  @SerializedName("status")
  val status: Any?,
  @SerializedName("userId")
  val userId: String?,
  @SerializedName("volvoId")
  val volvoId: String?
)
