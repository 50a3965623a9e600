/*
 * Records an error against a cdsid, which is the only required field; the others default to null.
 */
package com.galrebex.vida.core.model.databasemodel

data class ErrorTable(
    val cdsid: String,

    val errorCode: String? = null,

    val message: String? = null,

    val service: String? = null,

    val status: Int? = null
)
