/*
 * Gson-mapped QR code record whose constructor parameters all default to null, so partial
 * instances can be built in Kotlin. Only partNumber, serialNumber and componentType are vars, and
 * copyParsedQrCode overwrites exactly those three in place.
 */
package com.galrebex.vida.core.model.claimcomponent

import com.google.gson.annotations.SerializedName

data class QrCode(
    @SerializedName("claimNo")
    val claimNo: String? = null,
    @SerializedName("componentType")
    var componentType: String? = null,
    @SerializedName("dealerId")
    val dealerId: String? = null,
    @SerializedName("isValid")
    val isValid: Any? = null,
    @SerializedName("partNumber")
    var partNumber: String? = null,
    @SerializedName("rawData")
    val rawData: Any? = null,
    @SerializedName("serialNumber")
    var serialNumber: String? = null,
    @SerializedName("supplierCode")
    val supplierCode: Any? = null,
    @SerializedName("supplierPartNumber")
    val supplierPartNumber: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("isUserChoice")
    val isUserChoice: Boolean? = null
) {
    /**
     * Copies the given partNumber, serialNumber and componentType onto this code.
     */
    fun copyParsedQrCode(partNumber: String?, serialNumber: String?, componentType: String?) {
        // Null arguments are assigned as given, so a call clears any of these fields it passes
        // null for.
        this.serialNumber = serialNumber
        this.partNumber = partNumber
        this.componentType = componentType
    }
}
