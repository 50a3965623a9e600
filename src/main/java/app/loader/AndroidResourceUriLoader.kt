/*
 * Rewrites android.resource URIs shaped authority/type/name into authority/resourceId, looking the
 * name up in the resources of the package named by the authority.
 */
package app.loader

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

/** Resolve [Uri]s of the scheme [ContentResolver.SCHEME_ANDROID_RESOURCE]. */
internal class AndroidResourceUriLoader : ModelLoader<Uri, Uri> {

    /**
     * Exactly two segments, type then name; a URI already in id form has one segment and is
     * skipped.
     */
    private fun Uri.isAndroidResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }

    override fun load(model: Uri, options: Options): Uri? {
        if (!model.isAndroidResourceUri()) return null
        val authority = model.authority.orEmpty()
        val type = model.pathSegments[0]
        val name = model.pathSegments[1]
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        val resId = resources.getIdentifier(name, type, authority)
        // getIdentifier yields 0 on no match, so unknown names throw rather than return null.
        check(resId != 0) { "Invalid ${ContentResolver.SCHEME_ANDROID_RESOURCE} URI: $model" }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
    }
}
