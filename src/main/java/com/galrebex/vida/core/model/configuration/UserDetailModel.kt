/*
 * Holds a user's contact and identity details read from JSON, and every field is nullable.
 */
package com.galrebex.vida.core.model.configuration

import com.google.gson.annotations.SerializedName

/**
 * The status field is typed Any?, so Gson fills it with whatever shape of JSON value arrives.
 */
data class UserDetailModel(
    @SerializedName("email")
    val email: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("status")
    val status: Any?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("volvoId")
    val volvoId: String?
)
