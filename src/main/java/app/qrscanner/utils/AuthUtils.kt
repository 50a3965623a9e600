package app.qrscanner.utils

import datetime.DateUtils.serializeDate
import datetime.DateUtils.strToDate
import java.util.Date
import java.util.TimeZone

object AuthUtils {
    fun String.withBearer(): String = "Bearer $this"

    /**
     * Null input or any parse failure yields false; both dates are parsed with the same pattern in
     * the default time zone.
     */
    fun isDateInFuture(dateStr: String?): Boolean = runCatching {
        val inputDate =
            dateStr?.strToDate("dd/MM/yyyy HH:mm:ss", TimeZone.getDefault())
        val currentDate = Date().serializeDate()
            .strToDate("dd/MM/yyyy HH:mm:ss", TimeZone.getDefault())!!
        inputDate?.after(currentDate)!!
    }.getOrDefault(false)
}
