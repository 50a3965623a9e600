/*
 * Holds a list of VinModel entries, decoded through kotlinx.serialization.
 */
package com.galrebex.vida.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseRemoteModel(val vinModels: List<VinModel>)
