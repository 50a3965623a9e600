/*
 * Turns an integer resource id into an android.resource URI under this app's package; ids its
 * resources cannot name give null.
 */
package app.loader

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

internal class ResourceIdLoader : ModelLoader<Int, Uri> {
    private fun Context.isValidResourceId(resId: Int): Boolean {
        return try {
            resources.getResourceEntryName(resId) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }

    override fun load(model: Int, options: Options): Uri? {
        if (!options.context.isValidResourceId(model)) return null
        // This is the same id-based shape that AndroidResourceUriLoader outputs.
        return Uri.parse("android.resource://${options.context.packageName}/$model")
    }
}
