package com.galrebex.vida.core.model.error

import zc.c_2

/**
 * Every field may be null, so a null status differs from any code.
 */
data class ErrorResponseModel(
    @c_2("message")
    val message: String? = null,
    @c_2("service")
    val service: String? = null,
    @c_2("status")
    val status: Int? = null
)
