/*
 * Gson fills these from an error body's message, service and status keys; missing keys stay null.
 */
package com.galrebex.vida.core.model.error

import com.google.gson.annotations.SerializedName

data class ErrorResponseModel(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("service")
    val service: String? = null,
    @SerializedName("status")
    val status: Int? = null
)
