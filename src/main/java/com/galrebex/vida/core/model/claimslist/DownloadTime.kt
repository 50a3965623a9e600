/*
 * Gson-mapped pair of a download type label and its load time as Long milliseconds.
 */
package com.galrebex.vida.core.model.claimslist

import com.google.gson.annotations.SerializedName

data class DownloadTime(
    @SerializedName("downloadType")
    val downloadType: String?,
    @SerializedName("loadTimeInMilliSeconds")
    val loadTimeInMilliSeconds: Long?
)
