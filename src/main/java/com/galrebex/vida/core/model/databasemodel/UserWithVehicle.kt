/*
 * Pairs one user with a list of VehichleInfo entries.
 */
package com.galrebex.vida.core.model.databasemodel

data class UserWithVehicle(
    val user: UserModel,

    val vehicle: List<VehichleInfo>
)
