/*
 * Builds bearer authorization header values and checks whether a date string lies after the
 * current time.
 */
package app.qrscanner.utils

import datetime.DateUtils
import java.util.Date
import java.util.TimeZone

object AuthUtils {
    fun withBearer(token: String): String = "Bearer $token"

    /**
     * The current time is formatted and re-parsed with the same pattern as the input; null input,
     * or a parse that throws or yields null, gives false.
     */
    fun isDateInFuture(dateStr: String?): Boolean = runCatching {
        val inputDate =
            dateStr?.let { DateUtils.parseDate(it, "dd/MM/yyyy HH:mm:ss", TimeZone.getDefault()) }
        val currentDate = DateUtils.formatDate(Date(), "dd/MM/yyyy HH:mm:ss")
            .let { DateUtils.parseDate(it, "dd/MM/yyyy HH:mm:ss", TimeZone.getDefault()) }
        inputDate?.after(currentDate)!!
    }.getOrDefault(false)
}
