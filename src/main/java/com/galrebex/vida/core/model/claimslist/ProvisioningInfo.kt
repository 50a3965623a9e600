/*
 * Describes a vehicle's provisioning state as parsed by Gson, nesting a list of Subscription
 * entries, a User and an AllowedSetupMarkets value beside flat status fields.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson can leave absent keys as null whatever the Kotlin type; the
 * subscriptions list may also hold null elements, so callers check both levels.
 */
data class ProvisioningInfo(
  @SerializedName("licenseNumber")
  val licenseNumber: String?,
  @SerializedName("licenseNumberMandatory")
  val licenseNumberMandatory: Boolean?,
  @SerializedName("market")
  val market: String?,
  @SerializedName("model")
  val model: String?,
  @SerializedName("modelYear")
  val modelYear: String?,
  @SerializedName("pinSent")
  val pinSent: Boolean?,
  @SerializedName("provisioningStatus")
  val provisioningStatus: String?,
  @SerializedName("subscriptions")
  val subscriptions: List<Subscription?>?,
  @SerializedName("user")
  val user: User?,
  @SerializedName("vin")
  val vin: String?,
  @SerializedName("vocStatus")
  val vocStatus: String?,
  @SerializedName("vocType")
  val vocType: String?,
  @SerializedName("marketConstraints")
  val marketConstraints: AllowedSetupMarkets?
)
