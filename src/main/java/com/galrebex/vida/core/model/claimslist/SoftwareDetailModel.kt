package com.galrebex.vida.core.model.claimslist

import zc.c_2

/**
 * The downloadTimes list may be null or contain null entries. softwareSize is a Long.
 */
data class SoftwareDetailModel(
  @c_2("downloadTimes")
  val downloadTimes: List<DownloadTime?>?,
  @c_2("softwareProductDescription")
  val softwareProductDescription: String?,
  @c_2("softwareProductNumber")
  val softwareProductNumber: Int?,
  @c_2("softwareSize")
  val softwareSize: Long?
)
