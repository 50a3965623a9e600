package util

import android.net.Uri

object Utils {
    /**
     * A file URI under android_asset, which names an asset rather than a file.
     */
    fun isReservedUri(uri: Uri): Boolean =
        uri.scheme == "file" && firstPathSegment(uri) == "android_asset"

    fun firstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()
}
