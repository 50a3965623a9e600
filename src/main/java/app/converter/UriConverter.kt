package app.converter

import ni.f_2
import ni.g_2

class UriConverter {
    fun serialize(f: f_2?): String? {
        return f?.toString()
    }

    /**
     * Null passes through both ways; g_2.a only receives non-null strings.
     */
    fun deserialize(s: String?): f_2? {
        return s?.let {
            g_2.a(it)
        }
    }
}
