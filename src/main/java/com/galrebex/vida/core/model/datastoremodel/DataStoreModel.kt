/*
 * Bundles a token, user id and license flag, each defaulting to null.
 */
package com.galrebex.vida.core.model.datastoremodel

data class DataStoreModel(
    val token: String?=null,
    val userId: String?=null,
    val islicenseEnabled:Boolean?=null
)
