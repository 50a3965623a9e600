/*
 * Declares a keyed, suspending transformation that turns a bitmap and options into a bitmap.
 */
package image

import android.graphics.Bitmap
import options.TransformOptions

interface BitmapTransformer {

    fun key(): String

    /**
     * Transform a bitmap.
     */
    suspend fun transform(bitmap: Bitmap, options: TransformOptions): Bitmap
}
