/*
 * Maps schemeless or file-scheme URIs with an absolute path to a File; URIs that Utils deems
 * reserved or that lack a first segment give null.
 */
package app.loader

import android.net.Uri
import java.io.File
import coil.request.Options
import util.Utils

/** Resolve files stored in the filesystem. */
internal class FileUriLoader : ModelLoader<Uri, File> {

    private fun Uri.isFileUri(): Boolean {
        return !Utils.isReservedUri(this) &&
            (scheme == null || scheme == "file") &&
            path?.startsWith("/") == true &&
            Utils.firstPathSegment(this) != null
    }

    override fun load(model: Uri, options: Options): File? {
        if (!model.isFileUri()) return null
        // The scheme is removed so only the path text reaches File.
        return File((if (model.scheme == null) model else model.buildUpon().scheme(null).build()).toString())
    }
}
