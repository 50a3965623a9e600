package com.galrebex.vida.core.model.claimslist

import zc.c_2

/**
 * status is typed Any?, so callers must check its runtime type before using it.
 */
data class User(
  @c_2("email")
  val email: String?,
  @c_2("firstName")
  val firstName: String?,
  @c_2("lastName")
  val lastName: String?,
  @c_2("phoneNumber")
  val phoneNumber: String?,
  @c_2("status")
  val status: Any?,
  @c_2("userId")
  val userId: String?,
  @c_2("volvoId")
  val volvoId: String?
)
