/*
 * Log tag shared by the connectivity callbacks in ConnectionLiveData.
 */
package app.qrscanner.utils

val connectionLogTag = "C-Manager"
