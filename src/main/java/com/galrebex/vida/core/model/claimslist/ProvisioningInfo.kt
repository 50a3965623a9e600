package com.galrebex.vida.core.model.claimslist

import zc.c_2

/**
 * No field has a default, so every one must be passed. The subscriptions list may be null, and
 * each of its entries may be null too.
 */
data class ProvisioningInfo(
  @c_2("licenseNumber")
  val licenseNumber: String?,
  @c_2("licenseNumberMandatory")
  val licenseNumberMandatory: Boolean?,
  @c_2("market")
  val market: String?,
  @c_2("model")
  val model: String?,
  @c_2("modelYear")
  val modelYear: String?,
  @c_2("pinSent")
  val pinSent: Boolean?,
  @c_2("provisioningStatus")
  val provisioningStatus: String?,
  @c_2("subscriptions")
  val subscriptions: List<Subscription?>?,
  @c_2("user")
  val user: User?,
  @c_2("vin")
  val vin: String?,
  @c_2("vocStatus")
  val vocStatus: String?,
  @c_2("vocType")
  val vocType: String?,
  @c_2("marketConstraints")
  val marketConstraints: com.galrebex.vida.core.model.claimslist.AllowedSetupMarkets?
)
