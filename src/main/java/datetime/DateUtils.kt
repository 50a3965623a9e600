/*
 * Date parsing and formatting helpers built on SimpleDateFormat, plus an expiry test that tries
 * each subscription pattern in turn.
 */
package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /** Subscription dates come with or without milliseconds. */
    private val SUBSCRIPTION_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Throws ParseException when the text does not start with the pattern, so callers can fall
     * back on another pattern.
     */
    fun parseDate(date: String, pattern: String, timeZone: TimeZone = TimeZone.getDefault()): Date =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { this.timeZone = timeZone }.parse(date)!!

    /**
     * Uses the default time zone and locale. Each call builds its own formatter, so no
     * SimpleDateFormat is shared between threads.
     */
    fun formatDate(date: Date, format: String): String =
        SimpleDateFormat(format, Locale.getDefault()).format(date)

    /**
     * True when the subscription end date lies in the past; an end date in neither subscription
     * pattern counts as not expired.
     */
    fun isExpired(endDate: String, timeZone: TimeZone): Boolean {
        // Tries the millisecond pattern first. Text without the fraction fails it and is parsed by
        // the second pattern, and text matching neither yields null, so the function returns
        // false.
        val end = SUBSCRIPTION_PATTERNS.firstNotNullOfOrNull { pattern ->
            runCatching { parseDate(endDate, pattern, timeZone) }.getOrNull()
        } ?: return false
        // Compared with the current instant; an end equal to now is not before it, so it counts as
        // not expired.
        return end.before(Date())
    }
}
