package validation

import app.qrscanner.utils.ImageUtils

/**
 * The search field's rules: a VIN is 17 letters and digits; a licence plate is 2 to 10 letters, digits, spaces or
 * hyphens that is not a VIN.
 */
class VinValidator {
    /** A VIN. */
    fun isVinFound(text: String): Boolean = ImageUtils.isValidVin(text)

    /** A licence plate. */
    fun isLicensePlate(text: String): Boolean = !isVinFound(text) && Regex("[A-Z0-9][A-Z0-9 -]{1,9}").matches(text.trim())

    /** A VIN or a licence plate, what a user with plate search may search for. */
    fun isVinOrLicensePlate(text: String): Boolean = isVinFound(text) || isLicensePlate(text)
}
