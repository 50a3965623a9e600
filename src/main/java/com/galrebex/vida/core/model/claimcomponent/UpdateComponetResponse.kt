/*
 * Gson target for an update reply carrying a numeric status, response text and an untyped error.
 */
package com.galrebex.vida.core.model.claimcomponent

import com.google.gson.annotations.SerializedName

data class UpdateComponetResponse(
	@SerializedName("error")
	val error: Any?,

	@SerializedName("response")
	val response: String?,

	@SerializedName("status")
	val status: Int?
)
