package com.galrebex.vida.core.model.claimslist

import zc.c_2

/**
 * Both dates are plain strings and are neither parsed nor checked here.
 */
data class Subscription(
  @c_2("endDate")
  val endDate: String?,
  @c_2("startDate")
  val startDate: String?,
  @c_2("type")
  val type: String?
)
