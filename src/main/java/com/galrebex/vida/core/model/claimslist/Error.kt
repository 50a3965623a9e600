package com.galrebex.vida.core.model.claimslist

import zc.c_2

/**
 * Every field is nullable, so callers must null-check each one before use.
 */
data class Error(
  @c_2("errorCode")
  val errorCode: String?,
  @c_2("message")
  val message: String?,
  @c_2("service")
  val service: String?,
  @c_2("status")
  val status: Int?
)
