package com.galrebex.vida.core.model.claimslist

import zc.c_2

/**
 * Every field defaults to null, so the class can be built with no arguments.
 */
data class MileageResponseModel(
  @c_2("milege")
  val milege: Long? = null,
  @c_2("timstamp")
  val timstamp: String? = null,
  @c_2("unit")
  val unit: String? = null,
)
