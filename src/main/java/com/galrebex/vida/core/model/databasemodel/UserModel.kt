/*
 * Describes a user keyed by cdsid, and the other fields default to null when omitted.
 */
package com.galrebex.vida.core.model.databasemodel

data class UserModel(
    val cdsid: String,

    val country: String? = null,

    val email: String? = null,

    val firstName: String? = null,

    val lastName: String? = null
)
