/*
 * Wraps one model string, the element type of FirebaseRemoteModel.vinModels.
 */
package com.galrebex.vida.core.model

import kotlinx.serialization.Serializable

@Serializable
data class VinModel(
    val model: String
)
