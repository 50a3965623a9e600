package app.converter

import kotlinx.datetime.LocalDate

class UriConverter {
    fun serialize(f: LocalDate?): String? {
        return f?.toString()
    }

    /**
     * Null passes through both ways; LocalDate.parse only receives non-null strings.
     */
    fun deserialize(s: String?): LocalDate? {
        return s?.let {
            LocalDate.parse(it)
        }
    }
}
