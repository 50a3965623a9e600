package app.cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import coil.request.Options

/**
 * [CacheKeyGenerator] implementation for [Uri] instances.
 * Generates a cache key based on the URI string, and in the case of android.resource URIs,
 * also includes a value derived from the device configuration in the cache key.
 */
class UriCacheKeyGenerator : CacheKeyGenerator<Uri> {
    override fun generateKey(uri: Uri, options: Options): String {
        // For android.resource URIs, the key also varies with a configuration-derived suffix,
        // unlike other schemes.
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return "${uri}-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}" // Include configuration for resources
        }
        // Other schemes are keyed by the URI string alone.
        return uri.toString()
    }
}
