/*
 * Describes one software product parsed by Gson, with its size and a list of DownloadTime entries.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

/**
 * Both the list and its elements are nullable, so a missing downloadTimes key or a null entry in
 * it reaches callers as null.
 */
data class SoftwareDetailModel(
  @SerializedName("downloadTimes")
  val downloadTimes: List<DownloadTime?>?,
  @SerializedName("softwareProductDescription")
  val softwareProductDescription: String?,
  @SerializedName("softwareProductNumber")
  val softwareProductNumber: Int?,
  @SerializedName("softwareSize")
  val softwareSize: Long?
)
