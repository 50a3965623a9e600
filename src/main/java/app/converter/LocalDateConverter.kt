/*
 * Converts a LocalDate to its ISO-8601 text and back, so dates can be stored as strings.
 */
package app.converter

import kotlinx.datetime.LocalDate

class LocalDateConverter {
    fun serialize(date: LocalDate?): String? {
        return date?.toString()
    }

    /**
     * Null passes through both ways; LocalDate.parse only receives non-null strings.
     */
    fun deserialize(text: String?): LocalDate? {
        return text?.let {
            // Text that is not in that form makes parse throw.
            LocalDate.parse(it)
        }
    }
}
