/*
 * Parses any string into a Uri with toUri, so every string is accepted and null is never returned.
 */
package app.loader

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * A [ModelLoader] for handling [String]s.
 */
internal class StringToUriLoader : ModelLoader<String, Uri> {
    override fun load(
        model: String,
        options: Options,
    ): Uri? {
        return model.toUri()
    }
}
