/*
 * Groups stateless helpers: VIN cleanup and validation, conversion of YUV_420_888 camera frames to
 * ARGB bitmaps, UTC timestamps, readable file sizes, code format checks and bitmap
 * crop-and-rotate. The only shared value is the clamp range used by the fixed-point color
 * conversion.
 */
package app.qrscanner.utils

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import java.text.DecimalFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.log10
import kotlin.math.pow

object ImageUtils {
    /**
     * 262144 is 256 shl 10, so after shr 10 each channel lands in 0..255.
     */
    private val clampRange = 0 until 262144
    fun normalizeVin(vin: String): String = with(vin) {
        try {
            // Only the first three characters choose the branch; a string shorter than three
            // throws in substring and comes back unchanged. replace hits every occurrence, e.g.
            // "WOO123" becomes "W00123".
            when (substring(0..2)) {
                "YVI" -> replace("YVI", "YV1")
                "YVA" -> replace("YVA", "YV4")
                else -> replace("O", "0")
            }
        } catch (e: Throwable) {
            this
        }
    }

    private val Byte.unsigned: Int
        get() = toInt() and 0xff

    fun imageToBitmap(image: Image): Bitmap {
        require(image.format == ImageFormat.YUV_420_888) { "Unsupported image format ${image.format}" }
        val planes = image.planes.map { plane ->
            val buf = plane.buffer
            // Copies each plane into an array, then rewinds so the buffer can be read again.
            ByteArray(buf.capacity()).also { buf.get(it); buf.rewind() }
        }
        val yStride = image.planes[0].rowStride
        val uvRowStride = image.planes[1].rowStride
        val uvPixelStride = image.planes[1].pixelStride
        val pixels = IntArray(image.width * image.height)
        var pos = 0
        for (row in 0 until image.height) {
            for (col in 0 until image.width) {
                val y = planes[0][row * yStride + col].unsigned
                // Chroma is shared by 2x2 pixel blocks, so row and col are halved; row 3, col 5
                // with uvRowStride 320 and pixelStride 2 reads index 1*320 + 2*2 = 324 in both U
                // and V.
                val uvIdx = (row shr 1) * uvRowStride + (col shr 1) * uvPixelStride
                pixels[pos++] =
                    yuvToRgb(y, planes[1][uvIdx].unsigned, planes[2][uvIdx].unsigned)
            }
        }
        val bitmap = Bitmap.createBitmap(
            image.width,
            image.height,
            Bitmap.Config.ARGB_8888
        )
        bitmap.setPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        return bitmap
    }

    private fun yuvToRgb(y: Int, u: Int, v: Int) = run {
        // Integer math scaled by 1024: y=235 gives y1=219, 1192*219=261048, shr 10 = 254; y=16
        // with u=v=128 gives black.
        val (y1, u1, v1) = Triple(y - 16, u - 128, v - 128)
        val y1192 = 1192 * y1.coerceAtLeast(0)
        val r = (y1192 + 1634 * v1).coerceIn(clampRange) shr 10
        val g = (y1192 - 833 * v1 - 400 * u1).coerceIn(clampRange) shr 10
        val b = (y1192 + 2066 * u1).coerceIn(clampRange) shr 10
        -0x1000000 or (r shl 16) or (g shl 8) or b
    }

    fun currentTimestamp(): String {
        // With the zone set to UTC, the Z pattern prints the offset as +0000.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            .withZone(ZoneOffset.UTC)
            .format(Instant.now())
    }

    fun formatFileSize(bytes: Long): String {
        if (bytes <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
        // Base-1024 exponent, truncated: 1536 bytes gives about 1.06, so 1 and the result is "1.5
        // KB".
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.##")
            .format(bytes / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    fun String.isAlphanumeric(): Boolean {
        val regex = kotlin.text.Regex("^[a-zA-Z0-9]*$")
        return regex.matches(this)
    }

    fun String.isValidCode(): Boolean {
        // Whole-string matches: letters-dash-digits like AB-12, plain alphanumerics including the
        // empty string, or letters-dash-letters-digits like AB-CD12.
        return kotlin.text.Regex("[a-zA-Z]+-[0-9]+").matches(this) ||
                kotlin.text.Regex("^[a-zA-Z0-9]*$").matches(this) ||
                kotlin.text.Regex("[a-zA-Z]+-[a-zA-Z]+[0-9]+").matches(this)
    }

    fun isValidVin(vin: String): Boolean = with(vin) {
        // Exactly 17 characters, each an ASCII letter or digit.
        length == 17 && isAlphanumeric()
    }

    fun rotateAndCrop(bitmap: Bitmap, rotation: Int, cropRect: Rect): Bitmap {
        val matrix = Matrix().apply {
            preRotate(rotation.toFloat())
        }
        // The crop is cut from the source first and the rotation applies to that region, with
        // filtering on; cropRect must lie inside the bitmap or createBitmap throws.
        val rotatedBitmap = Bitmap.createBitmap(
            bitmap,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height(),
            matrix,
            true
        )
        return rotatedBitmap
    }
}
